// Stand-in for the sunshinelibrary utility library's ScreenUtils.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    /** Full screen (no status bar); call before setContentView. */
    public static void setup(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
