// Stand-in for the sunshinelibrary utility library's AppManager: the stack of open activities.
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<Activity>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Hands the top activity to the handler registered with a.a(), then finishes every activity. */
    public void finishAllActivity() {
        a.a().handle(activities.isEmpty() ? null : activities.peek());
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
