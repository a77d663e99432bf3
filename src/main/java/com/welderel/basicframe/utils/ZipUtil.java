/*
 * Extracts zip archives read from a file path or from the app's assets into a target directory.
 * Both public entry points open a stream, hand it to innerUnzip and close it, turning any
 * exception into a false result. innerUnzip walks the entries in order and creates directories or
 * copies file bytes. It checks each entry with isInside and, when isCover is false, leaves files
 * that already exist untouched.
 */
package com.welderel.basicframe.utils;

import android.content.Context;

import com.welderel.basicframe.logs.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip压缩工具类
 */
public class ZipUtil {
	
	/**
	 * 解压zip文件
	 * @param zipPath zip路径
	 * @param targetPath 解压到哪里
	 * @param isCover 是否覆盖原来的文件
	 * @return 是否解压成功
	 */
	public static boolean unzip(String zipPath, String targetPath, boolean isCover){
		InputStream is = null;
        try {
            // A missing archive returns false before any stream is opened; any exception from
            // extraction is printed and also yields false.
            File file = new File(zipPath);
            if(!file.exists()){
            	return false;
            }
            is = new FileInputStream(file);
            innerUnzip(is, targetPath, isCover);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
        	SafeCloseUtils.close(is);
        }
        return true;
	}
 
    /**
     * 从assets目录中读取压缩文件并解压
     * @param context
     * @param assetName 压缩文件名
     * @param targetPath 解压后的目录地址
     * @param isCover 是否覆盖
     * @return 是否解压成功
     */
    public static boolean unzipFromAssets(Context context, String assetName, String targetPath, boolean isCover) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            innerUnzip(is, targetPath, isCover);
        } catch (Exception e) {
            e.printStackTrace();
        	return false;
        } finally{
        	SafeCloseUtils.close(is);
        }
        return true;
    }
 
    private static void innerUnzip(InputStream is, String targetPath, boolean isCover) throws Exception{
    	if(is == null){
    		return;
    	}
        // len, the 1 MiB buffer and fos are reused for every file entry rather than allocated per
        // entry.
        int len;
        String entryName = "";
        ZipInputStream zip = null;
        FileOutputStream fos = null;
        try {
            File file = new File(targetPath);
            File targetDir = file;
            if(!file.exists()){
            	// A failed mkdirs is only logged and extraction still proceeds.
            	if(file.mkdirs()){
                    Logs.d("TAG","success");
                }else{
                    Logs.d("TAG", "failed");
                }
            }
            zip = new ZipInputStream(is);
            ZipEntry zipEntry = zip.getNextEntry();
            byte[] buffer = new byte[1024 * 1024];
 
            // getNextEntry returns null after the last entry, which ends the loop.
            while(null != zipEntry){
                if(zipEntry.isDirectory()){
                    entryName = zipEntry.getName();
                    file = new File(targetPath + File.separator + entryName);
                    // mkdirs also creates parent levels that have no entry of their own.
                    if(isInside(targetDir, file) && (isCover || !file.exists())){
                        if(file.mkdirs()){
                            Logs.d("TAG","success");
                        }else{
                            Logs.d("TAG", "failed");
                        }
                    }
                }else{
                    entryName = zipEntry.getName();
                    File f = new File(targetPath + File.separator + entryName);
                    // Entry names are appended to targetPath as given, so only the canonical-path
                    // check keeps a crafted name from writing outside the target.
                    if(isInside(targetDir, f) && (isCover || !f.exists())){
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        fos = new FileOutputStream(f);
                        // zip.read returns data only for the current entry and reports its end, so
                        // each file gets exactly its own bytes.
                        while((len = zip.read(buffer)) > 0){
                        	fos.write(buffer,0,len);
                        }
                        fos.close();
                    }
                }
                zipEntry = zip.getNextEntry();
            }
        }finally{
        	SafeCloseUtils.close(zip);
        	SafeCloseUtils.close(fos);
        }
    }

    // entries whose path escapes the target directory (e.g. "../") are skipped
    private static boolean isInside(File dir, File f) throws IOException {
        // The trailing separator stops a sibling such as "/data/outside" from matching the
        // directory "/data/out". Example: with targetDir "/data/out", the entry "a/b.txt" resolves
        // to "/data/out/a/b.txt" and is kept, while "../x" resolves to "/data/x" and is skipped.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return f.getCanonicalPath().startsWith(dirPath);
    }
}
