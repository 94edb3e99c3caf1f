// Stand-in for the sunshinelibrary utility library's Logger.
package com.fitsleep.sunshinelibrary.utils;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        LogUtil.log(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }
}
