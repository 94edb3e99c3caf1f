/*
 * Drives LoginActivity's two buttons against the ApiServer. The checks before a code request and
 * before a login must run in a fixed order and send nothing. A code request disables the button
 * and starts a countdown only when the server accepts it; a refusal or a failed connection enables
 * the button again. A successful login saves the token and the user. A first login leads to the
 * deposit page, while a returning user goes straight to the main page. It also checks the headers
 * and cookie the requests carry, and that the user agreement opens in the web page.
 */
package com.nk.lq.bike.views.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.http.HttpClientReset;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.main.MainActivity;
import com.nk.lq.bike.views.user.authentication.EditInfoActivity;
import com.nk.lq.bike.views.user.wallet.deposit.DepositActivity;
import com.nk.lq.bike.widget.check.CheckView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {
    static final String PHONE = "13800000001";

    static void click(View view) {
        // Cleared first so toast() reports only what this click showed, and is null if it showed
        // nothing.
        ShadowToast.reset();
        view.performClick();
        // lets ButterKnife's click debounce re-arm
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void requestCode(LoginActivity a, String phone, String picture) {
        a.etPhone.setText(phone);
        a.et_check_code.setText(picture);
        click(a.btCode);
    }

    private void logIn(LoginActivity a, String phone) {
        // The screen's own picture code passes the local check, so the request reaches the server,
        // which records the code it sends.
        requestCode(a, phone, CheckView.verifyCode);
        await(() -> server.lastCode(phone) != null);
        // The texted code goes into etPassword, the field the login sends as the code.
        a.etPassword.setText(server.lastCode(phone));
        click(a.btLogin);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksRunInOrderAndSendNothing() {
        LoginActivity a = start(LoginActivity.class, null);
        // Chosen so it always differs from the expected picture code, whatever that is.
        String wrong = "0000".equals(CheckView.verifyCode) ? "1111" : "0000";
        // Each row holds a phone, a picture code and the expected message's resource name. The
        // order shows which check wins: an empty phone with a wrong picture code gives the phone
        // message, and only a valid phone reaches the picture-code checks.
        String[][] codeCases = {{"", wrong, "login_msg_phone"}, {"12800000001", wrong, "login_msg_phone"},
                {PHONE, "", "login_msg_img_code"}, {PHONE, wrong, "login_msg_img_code_error"}};
        for (String[] c : codeCases) {
            requestCode(a, c[0], c[1]);
            assertEquals(str(c[2]), toast());
            // A failed local check leaves the button usable, unlike a request that reaches the
            // server.
            assertTrue(a.btCode.isEnabled());
        }
        // Each row holds a phone, a texted code, a picture code and the expected message. A
        // missing phone or code gives one shared message before the phone's format or the picture
        // code is checked.
        String[][] loginCases = {{"", "123456", wrong, "login_msg_phone_code"}, {PHONE, "", wrong, "login_msg_phone_code"},
                {"12800000001", "123456", wrong, "login_msg_phone"}, {PHONE, "123456", "", "login_msg_img_code"},
                {PHONE, "123456", wrong, "login_msg_img_code_error"}};
        for (String[] c : loginCases) {
            a.etPhone.setText(c[0]);
            a.etPassword.setText(c[1]);
            a.et_check_code.setText(c[2]);
            click(a.btLogin);
            assertEquals(str(c[3]), toast());
        }
        // None of the failed checks may send a request.
        assertTrue(server.requests().isEmpty());
    }

    private String str(String name) {
        // Looks a string up by its resource name, so the tables above can name resources as text.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    @Test
    public void codeRequestCountsDownOnlyOnSuccess() {
        LoginActivity a = start(LoginActivity.class, null);
        requestCode(a, PHONE, CheckView.verifyCode);
        // Disabled at once, before the server has answered.
        assertFalse(a.btCode.isEnabled());
        await(() -> app.getString(R.string.login_msg_code_success).equals(toast()));
        // Two seconds into the countdown the text ends with login_code_time and the button stays
        // disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.btCode.getText().toString().endsWith(app.getString(R.string.login_code_time)));
        assertFalse(a.btCode.isEnabled());
        // Sixty more seconds run the countdown out: the text becomes login_code_again and the
        // button is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(app.getString(R.string.login_code_again), a.btCode.getText().toString());
        assertTrue(a.btCode.isEnabled());

        // a new screen asking again within the minute: the server refuses, the button comes back
        LoginActivity b = start(LoginActivity.class, null);
        requestCode(b, PHONE, CheckView.verifyCode);
        await(() -> b.btCode.isEnabled() && "请求过于频繁，请稍后再试".equals(toast()));

        // no server reachable: the error re-enables it too
        PreferenceStore.putString("api_base_url", "http://127.0.0.1:1/");
        HttpClientReset.reset();
        requestCode(b, PHONE, CheckView.verifyCode);
        await(() -> b.btCode.isEnabled() && app.getString(R.string.error).equals(toast()));
        // The countdown text never appeared, so the error path did not start it.
        assertFalse(b.btCode.getText().toString().endsWith(app.getString(R.string.login_code_time)));
    }

    @Test
    public void firstLoginSavesTokenAndAsksForDeposit() {
        LoginActivity a = start(LoginActivity.class, null);
        logIn(a, PHONE);
        // The cached user is awaited as the sign that the login's follow-up requests have landed.
        await(() -> PreferenceStore.getObject("login_user", UserInfoBean.class) != null);
        Intent deposit = nextStarted();
        assertEquals(DepositActivity.class.getName(), deposit.getComponent().getClassName());
        // The default given is true, so false shows the extra was set to false.
        assertFalse(deposit.getBooleanExtra("cz", true));
        // DepositActivity is started before MainActivity, and the login page finishes.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.login_msg_success)));
        String token = PreferenceStore.getString("token");
        // The user/info request after login already carries the newly saved token.
        assertEquals(token, server.lastRequest("user/info").header("accessToken"));
        assertEquals(PHONE, PreferenceStore.getObject("login_user", UserInfoBean.class).getPhone());
    }

    @Test
    public void registeredUserWithDepositButNoIdIsSentToRealName() {
        login(PHONE);
        server.setDeposit(PHONE, 29900);
        LoginActivity a = start(LoginActivity.class, null);
        // Calls the presenter directly, without the buttons; a deposit with no ID number must lead
        // to EditInfoActivity.
        a.getPresenter().loadUserInfo();
        assertEquals(EditInfoActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void returningUserRequestsCarryHeadersAndCookie() {
        // Asked for before login so the server already holds this user; the login then opens the
        // main page without a user/info request.
        server.user(PHONE);
        LoginActivity a = start(LoginActivity.class, null);
        logIn(a, PHONE);
        Intent main = awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(server.lastRequest("user/info"));
        start(MainActivity.class, main);
        await(() -> server.lastRequest("common/getappversion") != null);

        ApiServer.Request login = server.lastRequest("user/login_v2");
        ApiServer.Request later = server.lastRequest("common/getappversion");
        // The push client id, also saved as "getui_id", is sent in the cid header.
        String cid = PushManager.getInstance().getClientid(app);
        assertEquals(cid, PreferenceStore.getString("getui_id"));
        for (ApiServer.Request r : new ApiServer.Request[]{login, later}) {
            assertEquals(cid, r.header("cid"));
            assertTrue(r.header("User-Agent").startsWith("lq/"));
            assertEquals("GET", r.header("X-HTTP-Method-Override"));
        }
        // The login request has an empty accessToken and no cookie; later requests carry the saved
        // token both as accessToken and in the "sid" cookie.
        assertEquals("", login.header("accessToken"));
        String token = PreferenceStore.getString("token");
        assertEquals(token, later.header("accessToken"));
        assertEquals("sid=" + token, later.header("Cookie"));
        assertNull(login.header("Cookie"));
    }

    @Test
    public void userAgreementOpensInWebPage() {
        LoginActivity a = start(LoginActivity.class, null);
        click(a.userXy);
        Intent page = nextStarted();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        // The title passed to the web page is the link's own visible text.
        assertEquals(a.userXy.getText().toString(), page.getStringExtra("name"));
        assertTrue(page.getStringExtra("url").endsWith("/html/user.html"));
    }
}
