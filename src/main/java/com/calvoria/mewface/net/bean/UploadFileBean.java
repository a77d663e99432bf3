package com.calvoria.mewface.net.bean;

/**
 * Upload response: the id of the stored temporary picture.
 */
public class UploadFileBean extends BaseBean {
    private String fileID;

    public String getFileID() {
        return fileID;
    }
}
