// Stand-in for the sunshinelibrary utility library's NetworkUtils.
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;

public class NetworkUtils {

    /** Same codes as NetUtil.getNetworkState. */
    public static int getNetworkState(Context context) {
        return NetUtil.getNetworkState(context);
    }
}
