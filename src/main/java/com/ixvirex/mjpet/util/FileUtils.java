/*
 * Resolves the app cache directory and creates files and directories on demand, building missing
 * parent directories before creating a file.
 */
package com.ixvirex.mjpet.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Evaluated when the class loads, so ScreenUtils.getPackageName() must be callable before any
     * FileUtils member is first used.
     */
    private static final String appDataSubPath = "Android/data/" + ScreenUtils.getPackageName() ;

    public static String getCacheDirPath(Context context) {
        if (context == null) {
            return "";
        }
        boolean state = isExternalStorageMounted();
        Context appContext = context.getApplicationContext();
        // The external cache directory is chosen only while external storage reports
        // MEDIA_MOUNTED; otherwise the internal cache directory is used.
        File file = state ? appContext.getExternalCacheDir() : appContext.getCacheDir();
        return file.getAbsolutePath();
    }

    public static synchronized File createFile(String path) {
        File ret = new File(path);
        try {
            if (!ret.exists()) {
                createDir(ret.getParent());
                // An IOException here is only printed, and the File object is returned either way.
                ret.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static File createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
