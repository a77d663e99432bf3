/*
 * Closes any Closeable. A null argument does nothing, and a failure on close is printed instead of
 * rethrown.
 */
package com.welderel.basicframe.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 安静地关闭流，null时不做任何事
 */
public class SafeCloseUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
