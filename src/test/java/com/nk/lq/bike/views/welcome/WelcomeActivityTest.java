/*
 * Checks where the welcome screen goes. After a three-second delay it goes to the login or main
 * screen, depending on whether a token is stored. A tap on the background with a cached banner
 * opens that banner's page first.
 */
package com.nk.lq.bike.views.welcome;

import android.content.Intent;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.login.LoginActivity;
import com.nk.lq.bike.views.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestBase {

    /**
     * Builds the welcome screen and advances the main looper three seconds so its delayed move
     * runs, then returns the intent it started.
     */
    private Intent splash() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextStarted();
    }

    @Test
    public void withoutTokenGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void withTokenGoesToMain() {
        // Logging in stores a token, which sends the splash to MainActivity. That intent must also
        // start MainActivity without error.
        login("13800000001");
        Intent intent = splash();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(start(MainActivity.class, intent));
    }

    @Test
    public void tapWithCachedBannerOpensIt() {
        // With a link and title cached, tapping the background opens the banner's page.
        PreferenceStore.putString("welcome_img_link", "http://127.0.0.1/banner.html");
        PreferenceStore.putString("welcome_img_title", "活动");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.layout_bg).performClick();
        shadowOf(app.getMainLooper()).idle();
        // The tap queues two intents, the banner's BaseH5Activity page first and then
        // LoginActivity, so they are taken in that order.
        Intent page = nextStarted();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/banner.html", page.getStringExtra("url"));
        assertEquals("活动", page.getStringExtra("name"));
        // the tap replaced the timed advance
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted());
    }
}
