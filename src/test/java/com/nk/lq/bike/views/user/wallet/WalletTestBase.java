package com.nk.lq.bike.views.user.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;

import static org.robolectric.Shadows.shadowOf;

/** A logged-in user cached as "login_user", as the main screen leaves it, and helpers for the wallet screens. */
public abstract class WalletTestBase extends AppTestBase {
    protected static final String PHONE = "13800000001";

    protected void cacheUser() {
        login(PHONE);
        PreferenceStore.putObject("login_user", server.user(PHONE));
    }

    protected static UserInfoBean cached() {
        return PreferenceStore.getObject("login_user", UserInfoBean.class);
    }

    /** Waits until an activity of the type is started (skipping others) and returns its intent. */
    protected Intent awaitStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i; found[0] == null && (i = nextStarted()) != null; ) {
                found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks a view and lets the click's debounce reset. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
