/*
 * Callbacks a download reports through: start, progress, failure message, finished file, or abort.
 */
package com.calvoria.mewface.minterface;

import java.io.File;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface DownloadListener {
    void onStart();
    void onProgress(ProgressInfo progressInfo);
    void onFailure(String errorInfo);
    void onSuccess(File file);
    void onAbort();
}
