// Stand-in for the sunshinelibrary utility library's ActivityUtils.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;
import android.os.Bundle;

public class ActivityUtils {

    public static void startActivity(Activity activity, Class<?> cls) {
        IntentUtils.startActivity(activity, cls);
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        IntentUtils.startActivity(activity, cls, bundle);
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        IntentUtils.startActivityAndFinish(activity, cls);
    }
}
