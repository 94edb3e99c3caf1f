// Stand-in for the sunshinelibrary utility library's FileNameUtils.
package com.fitsleep.sunshinelibrary.utils;

public class FileNameUtils {

    /** A new image file name from the current time. */
    public static String newFileName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }
}
