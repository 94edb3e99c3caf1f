// Stand-in for the sunshinelibrary utility library's IntentUtils.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(new Intent(activity, cls).putExtras(bundle));
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        startActivity(activity, cls);
        activity.finish();
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        activity.startActivityForResult(new Intent(activity, cls).putExtras(bundle), requestCode);
    }
}
