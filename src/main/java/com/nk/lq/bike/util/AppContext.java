/*
 * Static holder for the Application, which stays null until setApplication is called;
 * DownLoadCompleteReceiver reads it.
 */
package com.nk.lq.bike.util;

import android.app.Application;

public class AppContext {
    private static String PLATFORM="ANDROID";
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }
}
