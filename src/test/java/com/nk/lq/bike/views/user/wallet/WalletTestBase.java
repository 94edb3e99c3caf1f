/*
 * Combines AppTestBase's await and nextStarted, so wallet tests can skip intents started by
 * screens they do not check.
 */
package com.nk.lq.bike.views.user.wallet;

import android.content.Intent;

import com.nk.lq.bike.AppTestBase;

/** The wallet screens' rider, and a wait for a screen of one type among those started. */
public abstract class WalletTestBase extends AppTestBase {
    protected static final String PHONE = "13800000001";

    /** Waits until an activity of the type is started (skipping others) and returns its intent. */
    protected Intent awaitStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        await(() -> {
            // Drains the queue until a matching intent turns up. Non-matching intents are consumed
            // and lost, and a match stops the loop, so later intents stay queued; the one-element
            // array lets the lambda record the result.
            for (Intent i; found[0] == null && (i = nextStarted()) != null; ) {
                found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
