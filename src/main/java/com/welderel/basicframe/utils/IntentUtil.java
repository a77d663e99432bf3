/*
 * Builds the camera-capture and gallery-pick intents. The caller starts them and reads the result.
 */
package com.welderel.basicframe.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 常用Intent
 */
public class IntentUtil {

    /**
     * 拍照，照片写到 filePath
     */
    public static Intent getCameraPhotoIntent(String filePath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size image to this file URI instead of
        // returning a thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        return intent;
    }

    /**
     * 从相册选择图片
     */
    public static Intent pickPhotoIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the external image collection. The chosen picture's URI comes back as the
        // data of the result intent.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
