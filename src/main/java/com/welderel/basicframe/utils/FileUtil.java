/*
 * Helpers for creating directories and writing files. Both writers create the target directory
 * through createDir and release their streams through SafeCloseUtils.close.
 */
package com.welderel.basicframe.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 目录不存在时创建，返回目录是否存在
     */
    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        // isDirectory is checked first so an existing directory counts as success, since mkdirs
        // returns false when the directory already exists. mkdirs also creates missing parents. A
        // path that names an existing plain file gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 以PNG格式保存到 dirPath/fileName，返回是否成功
     */
    public static boolean saveBitmap(String dirPath, String fileName, Bitmap bitmap) {
        if (bitmap == null || !createDir(dirPath)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dirPath, fileName));
            // The result of compress is returned, so a failed encode gives false even though no
            // exception is thrown.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            SafeCloseUtils.close(out);
        }
    }

    /**
     * 把输入流写到 dirPath/fileName 并关闭输入流。失败时返回的文件可能不存在。
     */
    public static File write2FileFromInput(String dirPath, String fileName, InputStream input) {
        File file = new File(dirPath, fileName);
        FileOutputStream out = null;
        try {
            // The result of createDir is ignored here. A missing directory shows up as the
            // IOException from opening the output stream.
            createDir(dirPath);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The stream is closed before delete and then set to null, so finally does not close
            // it a second time.
            SafeCloseUtils.close(out);
            out = null;
            file.delete();
        } finally {
            SafeCloseUtils.close(out);
            SafeCloseUtils.close(input);
        }
        // The same File is returned on success and on failure, so callers must check exists or
        // length to tell the two apart.
        return file;
    }
}
