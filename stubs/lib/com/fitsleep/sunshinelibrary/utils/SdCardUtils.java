// Stand-in for the sunshinelibrary utility library's SdCardUtils.
package com.fitsleep.sunshinelibrary.utils;

import android.os.Environment;

public class SdCardUtils {

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
