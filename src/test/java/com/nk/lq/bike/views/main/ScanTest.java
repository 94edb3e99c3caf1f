/*
 * Tests the main screen's scan button and the codes it accepts. tap() swaps the cached user and
 * presses scan. The first test changes one server value or user field at a time and checks the
 * screen each change leads to: login with no user, deposit with none paid, identity info when it
 * is missing, top-up at zero balance, and the QR scanner once every check passes. The other tests
 * send codes through the base class's camera path and check which ones reach user/scanqrcode and
 * what car data the unlock page receives.
 */
package com.nk.lq.bike.views.main;

import android.content.Intent;

import com.google.gson.Gson;
import com.nk.lq.bike.R;
import com.nk.lq.bike.bean.CarBean;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.login.LoginActivity;
import com.nk.lq.bike.views.main.openlock.OpenLockAcitivity;
import com.nk.lq.bike.views.user.authentication.EditInfoActivity;
import com.nk.lq.bike.views.user.wallet.deposit.DepositActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import zxing.android.view.QrCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends RideTestBase {

    private Intent tap(UserInfoBean user) {
        // Storing null leaves the gate with no user, which sends it to login.
        PreferenceStore.putObject("login_user", user);
        click(R.id.tv_scan_qr);
        return nextStarted();
    }

    @Test
    public void scanGateSendsTheRiderToWhatIsMissing() {
        main();
        UserInfoBean user = server.user(PHONE);
        assertEquals(LoginActivity.class.getName(), tap(null).getComponent().getClassName());
        server.setDeposit(PHONE, 0);
        Intent deposit = tap(user);
        assertEquals(DepositActivity.class.getName(), deposit.getComponent().getClassName());
        // The defaults are the opposite of the expected value, so a missing "cz" extra fails:
        // false means deposit and true means top-up.
        assertFalse(deposit.getBooleanExtra("cz", true));
        server.setDeposit(PHONE, 29900);
        user.setIdCar(null);
        assertEquals(EditInfoActivity.class.getName(), tap(user).getComponent().getClassName());
        user.setIdCar("110101199001011234");
        server.setBalance(PHONE, 0);
        Intent topUp = tap(user);
        assertEquals(DepositActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(topUp.getBooleanExtra("cz", false));
        server.setBalance(PHONE, 1000);
        tap(user);
        IntentForResult scanner = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner is started for result with request code 3638, the same code the fault page
        // uses.
        assertEquals(3638, scanner.requestCode);
    }

    @Test
    public void scannedShareLinkOpensTheUnlockPageWithTheCar() throws Exception {
        car(1);
        main();
        openPage("http://www.rideshare.example/?b=123456789");
        assertEquals(OpenLockAcitivity.class.getName(), pageIntent.getComponent().getClassName());
        // Only the nine digits after b= are sent as the qrcode.
        assertEquals("{\"qrcode\":\"123456789\"}", server.lastRequest("user/scanqrcode").body);
        CarBean car = new Gson().fromJson(pageIntent.getStringExtra("data"), CarBean.class);
        assertEquals("D1", car.getDevId());
        assertEquals(MAC, car.getMac());
        assertEquals(KEY, car.getSecretKey());
        // The car handed to the unlock page carries an order id above zero.
        assertTrue(Long.parseLong(car.getOrderId()) > 0);
    }

    @Test
    public void onlyNineDigitsOrTheShareLinkAreBikeCodes() throws Exception {
        main();
        // Rejected codes here are eight or ten digits, a share link on another host, and letters
        // before digits; the code is the assertion message so a failure names it.
        for (String code : new String[]{"12345678", "1234567890", "http://example.com/?b=123456789", "abc123456789"}) {
            scan(code);
            assertEquals(code, app.getString(R.string.qr_code_invalid), ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected codes reached the server.
        assertNull(server.lastRequest("user/scanqrcode"));
        scan("987654321");
        await(() -> server.lastRequest("user/scanqrcode") != null);
        assertEquals("{\"qrcode\":\"987654321\"}", server.lastRequest("user/scanqrcode").body);
    }
}
