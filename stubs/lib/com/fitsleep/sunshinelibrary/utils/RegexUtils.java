// Stand-in for the sunshinelibrary utility library's RegexUtils.
package com.fitsleep.sunshinelibrary.utils;

public class RegexUtils {

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
