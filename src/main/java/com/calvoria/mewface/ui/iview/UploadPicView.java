/*
 * View told of a finished picture upload, with the owning type, the bitmap and the upload result.
 */
package com.calvoria.mewface.ui.iview;

import android.graphics.Bitmap;

import com.calvoria.mewface.net.bean.UploadFileBean;

public interface UploadPicView extends BaseIView {
    void onUploadPicSuccess(String belongToType, Bitmap bitmap, UploadFileBean uploadFileBean);

}
