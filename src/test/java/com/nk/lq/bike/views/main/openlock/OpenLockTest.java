/*
 * Drives the unlock page in Robolectric against a simulated lock and test server. It covers a
 * Bluetooth unlock, a refused unlock, a lock that never answers, a lock out of range, a disabled
 * adapter and the remote unlock path. Each test prepares state with car(...) and main(), opens the
 * page with openPage, then either lets the lock answer through bluetooth() or advances the main
 * looper clock to reach the page's own timeout. The timing tests bracket that timeout: the page is
 * still open after 25 seconds and finished after 30, so the timeout lies between the two.
 */
package com.nk.lq.bike.views.main.openlock;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.nk.lq.bike.R;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.views.main.RideTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.LockDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenLockTest extends RideTestBase {

    @Test
    public void bluetoothUnlockOpensTheLockAndStartsTheRide() throws Exception {
        car(0);
        main();
        OpenLockAcitivity page = openPage("123456789");
        assertEquals(1, lock.advertise());
        bluetooth();
        await(page::isFinishing);
        // Once the page has finished, the simulated lock must be open, App.electricity must hold
        // 80, and the position upload must carry a Status of 1.
        assertTrue(lock.open);
        assertEquals(80, App.electricity);
        assertTrue(server.lastRequest("order/uploadposition").body.contains("\"Status\":\"1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The cached user's order id stops being "0" only after backing out of the page, so await
        // polls for it instead of asserting at once.
        back(page);
        await(() -> !"0".equals(cachedUser().getOrderId()));
    }

    @Test
    public void wrongPasswordFailsAndNoAnswerTimesOut() throws Exception {
        car(1);
        // The lock is rebuilt with a different third argument before main(). The test then expects
        // the unlock to fail with the failure toast and no position upload.
        lock = new LockDevice(MAC, KEY, "654321", 80);
        main();
        OpenLockAcitivity page = openPage("123456789");
        bluetooth();
        await(page::isFinishing);
        assertFalse(lock.open);
        assertEquals(app.getString(R.string.lock_open_fail), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("order/uploadposition"));

        // A second page is built from pageIntent with no bluetooth() call, so nothing ever answers
        // it and only its own timer can close it.
        ActivityController<OpenLockAcitivity> silentPage = Robolectric.buildActivity(OpenLockAcitivity.class, pageIntent).setup();
        OpenLockAcitivity silent = silentPage.get();
        // With the next five seconds, this pins the timeout between 25 and 30 seconds: a shorter
        // timer fails here and a longer one fails below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertFalse(silent.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(silent.isFinishing());
        assertEquals(app.getString(R.string.lock_open_timeout), ShadowToast.getTextOfLatestToast());
        // gone, the page's progress ticks stop
        silentPage.pause().stop().destroy();
        assertFalse(silent.handler.hasMessages(0));
    }

    @Test
    public void aLockOutOfRangeIsScannedForUntilThePageTimesOut() throws Exception {
        car(1);
        main();
        OpenLockAcitivity page = openPage("123456789");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without bluetooth() the lock is never found, so exactly one LE scan stays registered
        // while the page waits, and the timeout must remove it again.
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void bluetoothOffOnBluetoothLockAsksToTurnItOn() throws Exception {
        car(1);
        main();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        OpenLockAcitivity page = openPage("123456789");
        // With car(1) and the adapter off, the page must ask the system to enable Bluetooth and
        // close. With car(0) and the adapter off, the next test shows the remote unlock path
        // instead.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStarted().getAction());
        assertTrue(page.isFinishing());
    }

    @Test
    public void remoteUnlockFinishesOnThePush() throws Exception {
        car(0);
        main();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        OpenLockAcitivity page = openPage("123456789");
        await(page::isFinishing);
        // The remote path posts only the device id, and afterwards the server reports that car
        // with status 1.
        assertEquals("{\"devid\":\"D1\"}", server.lastRequest("common/openlock").body);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1, server.car("D1").getStatus());
    }

    @Test
    public void remoteRefusalEndsAfterTheTimeout() throws Exception {
        car(2);
        // The server refuses every remote unlock, yet the page is expected to wait out the full
        // timeout and still finish with RESULT_OK.
        server.remoteLock = devId -> false;
        main();
        int pushes = PushManager.getInstance().getFeedback().size();
        OpenLockAcitivity page = openPage("123456789");
        // Waits until a new push has been recorded and msgSuccess is queued, so the clock advance
        // below is measured from the refusal.
        await(() -> PushManager.getInstance().getFeedback().size() > pushes && page.handler.hasMessages(page.msgSuccess));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
