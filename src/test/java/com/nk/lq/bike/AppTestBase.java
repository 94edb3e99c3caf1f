/*
 * Base for the Robolectric app tests. Before each test it starts a new ApiServer and saves its
 * address as both the API and the avatar base URL. It also clears the app's cached HTTP client and
 * other static state and grants the permissions the screens check. Subclasses log in with the
 * server's tokens, start activities, and call await or awaitQuiet to turn the main looper while
 * the server answers on other threads. The looper only advances when these helpers idle it.
 */
package com.nk.lq.bike;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import host.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the API server stand-in: a fresh server per test, the base-URL setting
 * pointing at it, and helpers to let the app's background requests land on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new instance per test, stopped in stopServer; tests set its answers and read its recorded
     * requests.
     */
    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ApiServer();
        server.start();
        // HttpClient keeps one Retrofit per process; it is rebuilt so the setting takes effect.
        PreferenceStore.putString("api_base_url", server.baseUrl());
        PreferenceStore.putString("avatar_base_url", server.baseUrl());
        com.nk.lq.bike.http.HttpClientReset.reset();
        // FileProvider keeps each authority's roots statically; each test has new storage folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // ButterKnife takes no click until a posted task re-arms it; a test may end before that runs.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Granted on the shadow application, so permission checks in the app pass without any
        // request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the phone in as the app would have: a token issued by the server, kept in the settings. */
    protected String login(String phone) {
        String token = server.tokenFor(phone);
        PreferenceStore.putString("token", token);
        return token;
    }

    /** Logs the phone in and caches its user, as the login page leaves the app. */
    protected UserInfoBean cacheUser(String phone) {
        login(phone);
        // Stored under "login_user", the key cachedUser reads back with PreferenceStore.getObject.
        PreferenceStore.putObject("login_user", server.user(phone));
        return server.user(phone);
    }

    protected static UserInfoBean cachedUser() {
        return PreferenceStore.getObject("login_user", UserInfoBean.class);
    }

    /** Clicks a view and lets ButterKnife's click debounce re-arm. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        // A missing id, or a view that is not a TextView, fails here with an exception instead of
        // returning text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, while requests are answered in the background. */
    protected void await(BooleanSupplier condition) {
        // Ten seconds of wall-clock time in total, however many rounds that takes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is idled before each check, so callbacks posted by finished requests run
            // and the condition sees their effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that already holds
            // never fails, even at the limit.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // The pause gives the server and HTTP threads time to answer; without it the loop
                // would spin on an idle looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the server has had no new request for a while, so the answers under way have landed. */
    protected void awaitQuiet() {
        // Starts at -1, which no request count equals, so the first round always counts as a
        // change.
        int[] seen = {-1};
        await(() -> {
            LockSupport.parkNanos(150_000_000L);
            // The old count is compared with the new one, and the new one is then kept for the
            // next round. Example: counts 3, 5, 5 compare -1 with 3, then 3 with 5, then 5 with 5,
            // which ends the wait after three rounds of at least 150 ms each.
            return seen[0] == (seen[0] = server.requests().size());
        });
    }

    /** The ranges the adapter reports inserted from now on, as "start+count". */
    protected static List<String> insertions(RecyclerView.Adapter<?> adapter) {
        // Filled as the adapter reports insertions, so callers keep the list and check it after
        // acting; changes and removals are not recorded.
        List<String> ranges = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                ranges.add(start + "+" + count);
            }
        });
        return ranges;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns that intent. */
    protected Intent awaitStarted() {
        // A one-slot array lets the lambda hand back the intent it took, because
        // getNextStartedActivity removes that intent from the shadow's queue.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible before it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> ActivityController<T> controller(Class<T> type) {
        // The controller is returned so a test can drive later lifecycle steps such as recreate or
        // destroy.
        return Robolectric.buildActivity(type).setup();
    }
}
