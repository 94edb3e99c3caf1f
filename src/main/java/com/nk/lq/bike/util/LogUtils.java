/*
 * Passes each tag and message unchanged to the library's LogUtil.log.
 */
package com.nk.lq.bike.util;

import com.fitsleep.sunshinelibrary.utils.LogUtil;

public class LogUtils {
    public static void log(String tag, String msg) {
        LogUtil.log(tag, msg);
    }
}
