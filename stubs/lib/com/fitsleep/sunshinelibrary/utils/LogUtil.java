// Stand-in for the sunshinelibrary utility library's LogUtil.
package com.fitsleep.sunshinelibrary.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
