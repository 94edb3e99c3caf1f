/*
 * Returns the installed app's version name by passing AppContext's application to AppUtils, so no
 * Activity is needed.
 */
package com.nk.lq.bike.util;

import com.fitsleep.sunshinelibrary.utils.AppUtils;

public class AppInfo {
    /**
     * The versionName of the installed app; "" if the package can't be found.
     */
    public static String getVersionName() {
        return AppUtils.getVersionName(AppContext.getApplication());
    }
}
