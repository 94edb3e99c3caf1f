// Stand-in for the sunshinelibrary utility library's DialogUtil.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Dialog;
import android.content.Context;

public class DialogUtil {

    public static Dialog createLoadingDialog(Context context, String msg) {
        return DialogUtils.createLoadingDialog(context, msg);
    }
}
