// Stand-in for the sunshinelibrary utility library's WindowUtils.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtils {

    /** Full screen (no status bar); call before setContentView. */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
