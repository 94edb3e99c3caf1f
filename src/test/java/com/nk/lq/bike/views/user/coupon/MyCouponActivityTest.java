/*
 * Checks coupon redemption from the coupon list. The list starts empty, and its add button starts
 * the redeem page for a result. A code the server knows closes that page with RESULT_OK and makes
 * the list reload with one row. An empty code is refused without a request, and an unknown code
 * leaves the page open with an error toast.
 */
package com.nk.lq.bike.views.user.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.views.user.coupon.add.AddCouponActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyCouponActivityTest extends AppTestBase {

    /**
     * Returns the started redeem page and stores its request in out[0], because Robolectric
     * records one activity's result rather than routing it to another. The caller must pass an
     * array of at least one slot.
     */
    private AddCouponActivity openRedeem(MyCouponActivity list, ShadowActivity.IntentForResult[] out) {
        list.findViewById(R.id.bt_add_coupon).performClick();
        out[0] = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddCouponActivity.class.getName(), out[0].intent.getComponent().getClassName());
        return start(AddCouponActivity.class, out[0].intent);
    }

    private void redeem(AddCouponActivity page, String code) {
        ((EditText) page.findViewById(R.id.txt_coupon_code)).setText(code);
        page.findViewById(R.id.btn_redeem).performClick();
        // Draining the looper lets the click handler and its validation toast run before the
        // caller asserts.
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void redeemedCouponAppearsInTheList() {
        cacheUser("13800000009");
        server.addCoupon("FREE1", "免费骑行券", "一次免费", "2026-01-01 00:00:00", "2026-12-31 23:59:59");
        MyCouponActivity list = start(MyCouponActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_coupon);
        // Waits until the first load was requested and the empty view is shown, so the later
        // one-row check can only come from the reload.
        await(() -> server.lastRequest("coupon/coupons") != null && list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AddCouponActivity page = openRedeem(list, started);
        redeem(page, "FREE1");
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The list reloads only when it receives RESULT_OK for the request it started, so this
        // hands back the intent captured by openRedeem.
        shadowOf(list).receiveResult(started[0].intent, Activity.RESULT_OK, null);
        await(() -> rv.getChildCount() == 1);
        assertEquals("免费骑行券", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() {
        cacheUser("13800000009");
        MyCouponActivity list = start(MyCouponActivity.class, new Intent());
        AddCouponActivity page = openRedeem(list, new ShadowActivity.IntentForResult[1]);
        redeem(page, "");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // An empty code is rejected before any request is sent.
        assertNull(server.lastRequest("coupon/getcoupon"));
        redeem(page, "NOPE");
        await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }
}
