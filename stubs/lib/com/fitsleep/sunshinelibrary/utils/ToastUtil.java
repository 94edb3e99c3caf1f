// Stand-in for the sunshinelibrary utility library's ToastUtil.
package com.fitsleep.sunshinelibrary.utils;

public class ToastUtil {

    public static void show(String msg) {
        ToastUtils.show(msg);
    }
}
