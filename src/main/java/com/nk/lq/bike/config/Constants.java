/*
 * Storage paths computed once, when StoragePaths is first loaded, from external storage and the
 * app's package name. For example, root /sdcard and package p give /sdcard/p.fileprovider/temp/ as
 * tempDir.
 */
package com.nk.lq.bike.config;

import android.os.Environment;

import com.nk.lq.bike.application.App;

import java.io.File;

public interface Constants {
    class StoragePaths {
        public static String externalDir = Environment.getExternalStorageDirectory().toString();

        public static final String fileProviderDir = externalDir + File.separator + App.getInstance().getPackageName()+".fileprovider" + File.separator;

        public static final String tempDir = fileProviderDir + "temp"+File.separator;
    }
}
