// Stand-in for the sunshinelibrary utility library's f: its second initialiser, which keeps the application.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Application;

public class f {
    private static final f instance = new f();
    private Application application;

    public static f a() {
        return instance;
    }

    public void a(Application application) {
        this.application = application;
    }
}
