// Stand-in for the sunshinelibrary utility library's r: keeps the application for the context-needing helpers.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Application;
import android.content.Context;

public class r {
    private static Application application;

    public static void a(Application app) {
        application = app;
    }

    public static Context b() {
        return application;
    }
}
