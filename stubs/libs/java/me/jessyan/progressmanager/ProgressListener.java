/*
 * Stand-in for ProgressManager's ProgressListener (me.jessyan.progressmanager), written from the app's
 * callers; not the real library.
 */
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {

    void onProgress(ProgressInfo progressInfo);

    /**
     * @param id the id of the transfer that failed
     */
    void onError(long id, Exception e);
}
