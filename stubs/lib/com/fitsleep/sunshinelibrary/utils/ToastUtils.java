// Stand-in for the sunshinelibrary utility library's ToastUtils (uses the application given to r.a).
package com.fitsleep.sunshinelibrary.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(r.b(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(r.b().getString(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
