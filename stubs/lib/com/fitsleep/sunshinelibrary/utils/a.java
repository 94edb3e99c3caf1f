// Stand-in for the sunshinelibrary utility library's a: holds the app's handler for closing the session.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;

public class a {
    private static final a instance = new a();
    private a_2 callback;

    public interface a_2 {
        void a(Activity activity);
    }

    public static a a() {
        return instance;
    }

    public void a(a_2 callback) {
        this.callback = callback;
    }

    /** Passes the last open activity to the registered handler (AppManager.finishAllActivity). */
    public void handle(Activity activity) {
        if (callback != null) {
            callback.a(activity);
        }
    }
}
