// Stand-in for the sunshinelibrary utility library's f: logs the application's uncaught exceptions.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Application;
import android.util.Log;

public class f implements Thread.UncaughtExceptionHandler {
    private static final f instance = new f();
    private Thread.UncaughtExceptionHandler previous;

    public static f a() {
        return instance;
    }

    public void a(Application application) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashHandler", "uncaught in " + thread.getName(), e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
