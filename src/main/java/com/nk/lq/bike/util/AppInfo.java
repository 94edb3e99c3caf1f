package com.nk.lq.bike.util;

import android.app.Application;
import android.content.pm.PackageManager;

public class AppInfo {
    /**
     * The versionName of the installed app; "" if the package can't be found.
     */
    public static String getVersionName() {
        Application app = AppContext.getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
