/*
 * Drives a whole ride against the test server and a simulated lock. The base class's ride() scans,
 * unlocks over Bluetooth and brings the main screen back, and the tests then check the order
 * panel, the BLE service, the position reports, and what follows when the lock closes or pushes
 * arrive. Reports are counted from the server's recorded requests by their Status value, so each
 * check compares counts before and after a wait rather than totals.
 */
package com.nk.lq.bike.views.main;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.nk.lq.bike.R;
import com.peldevia.blelibrary.BLEService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RideTest extends RideTestBase {

    /**
     * Matches the quoted value with its closing quote, so "1" never counts a Status of "10".
     */
    private long reports(String status) {
        return server.requests().stream().filter(r -> r.path.equals("order/uploadposition")
                && r.body.contains("\"Status\":\"" + status + "\"")).count();
    }

    /**
     * Delivers a type-1 push to this device's client id, then idles the main looper so the app has
     * handled it before the caller asserts.
     */
    private void push(int status, String orderId) {
        String payload = "{\"Type\":1,\"Data\":{\"Status\":" + status + ",\"OrderId\":\"" + orderId
                + "\",\"Money\":100,\"Runtime\":60}}";
        PushManager.getInstance().deliver(PushManager.getInstance().getClientid(app), payload.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ridingShowsTheOrderReconnectsAndReportsEveryFiveSeconds() throws Exception {
        MainActivity m = ride();
        await(() -> m.layout_order.getVisibility() == View.VISIBLE);
        assertEquals("123456789", m.txt_order_car_id.getText().toString());
        assertEquals("1", m.txt_order_money.getText().toString());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BLEService.class.getName(), service.getComponent().getClassName());
        assertEquals(MAC, ((BluetoothDevice) service.getParcelableExtra(BLEService.CONNECT_DEVICE)).getAddress());
        // A baseline taken once riding has started, so the wait passes only on a fresh report,
        // which shows the timer is running.
        long before = reports("1");
        await(() -> reports("1") > before);

        // the screen goes away mid-ride: it reports no more
        main.pause().stop().destroy();
        awaitQuiet();
        long left = reports("1");
        // Sleeping past the five-second period would give a timer that is still running the chance
        // to report again; an unchanged count shows it stopped.
        Thread.sleep(5500);
        assertEquals(left, reports("1"));
    }

    @Test
    public void lockingEndsTheRideWithOneResultDialog() throws Exception {
        MainActivity m = ride();
        // Read now because the order id turns "0" once the ride ends, and the pushes at the end
        // must name this finished order.
        String orderId = cachedUser().getOrderId();
        bluetooth();
        // the reloads that riding started land before the lock closes
        awaitQuiet();
        lock.close();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Closing the lock sends exactly one report with Status 0.
        assertEquals(1, reports("0"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) result.findViewById(R.id.tv_result_content)).getText().toString().contains("1元"));
        assertEquals(BLEService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        result.findViewById(R.id.bt_ok_result).performClick();
        // a reload sent before the ride ended may land last; the next one shows the order gone
        awaitQuiet();
        click(R.id.iv_refresh);
        await(() -> "0".equals(cachedUser().getOrderId()) && m.layout_order.getVisibility() == View.GONE);
        // With the order gone, no refresh timer is left running.
        assertNull(m.refreshTimer);

        // A repeated status-0 push for the same order opens no second dialog; status 2 shows the
        // unlock-failure toast instead.
        push(0, orderId);
        assertSame(result, ShadowDialog.getLatestDialog());
        push(2, orderId);
        assertEquals("开锁失败，请换辆车试试", ShadowToast.getTextOfLatestToast());
    }
}
