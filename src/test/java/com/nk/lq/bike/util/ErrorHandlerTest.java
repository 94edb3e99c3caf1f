/*
 * Tests how server answers reach the app's pages. An expired-session answer on the top page must
 * finish both open pages, clear the saved token and user, show a toast and start LoginActivity.
 * BaseSubscriber must pass only code "200" answers to onSuccess, as JSON, and must toast a
 * refusal's message. It must stay silent on an empty code, an empty message or an unexpected
 * error, and show fixed texts for timeouts and other IO errors.
 */
package com.nk.lq.bike.util;

import android.app.Activity;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.bean.http.JsonResult;
import com.nk.lq.bike.views.login.LoginActivity;
import com.nk.lq.bike.views.main.message.MessageActivity;
import com.nk.lq.bike.views.user.set.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ErrorHandlerTest extends AppTestBase {

    @Test
    public void expiredSessionClosesEveryPageAndGoesToLogin() {
        String phone = "13800000001";
        cacheUser(phone);
        SettingActivity below = start(SettingActivity.class, null);
        // Expired only after the settings page has started, so only the message page's requests
        // meet the expired session.
        server.expire(phone);
        MessageActivity top = start(MessageActivity.class, null);

        await(() -> top.isFinishing());
        assertTrue(below.isFinishing());
        // The token is set to an empty string rather than removed, and the cached user reads back
        // as null.
        assertEquals("", PreferenceStore.getString("token"));
        assertNull(PreferenceStore.getObject("login_user", UserInfoBean.class));
        assertEquals("账号过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static JsonResult result(String code, String msg, Object data) {
        JsonResult r = new JsonResult();
        r.setCode(code);
        r.setMsg(msg);
        r.setData(data);
        return r;
    }

    /**
     * Started on the first run call of a test and reused as the subscriber's host for the
     * remaining answers.
     */
    private Activity host;

    /** Runs one answer or error through a BaseSubscriber; returns what reached onSuccess. */
    private List<String> run(Observable<JsonResult> answer) {
        final List<String> success = new ArrayList<>();
        if (host == null) {
            host = start(SettingActivity.class, null);
        }
        answer.subscribe(new BaseSubscriber(host) {
            @Override
            public void onSuccess(String json) {
                success.add(json);
            }
        });
        return success;
    }

    @Test
    public void subscriberSplitsSuccessRefusalAndError() {
        // The data map reaches onSuccess serialized, so {"Token":"t"} arrives as JSON text.
        assertEquals(Collections.singletonList("{\"Token\":\"t\"}"),
                run(Observable.just(result("200", "", Collections.singletonMap("Token", "t")))));
        assertTrue(run(Observable.just(result("400", "验证码错误", null))).isEmpty());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Baseline for the next three answers, none of which may show a toast.
        int toasts = ShadowToast.shownToastCount();
        run(Observable.just(result("", "ignored", null)));
        run(Observable.just(result("404", "", null)));
        run(Observable.<JsonResult>error(new IllegalStateException()));
        assertEquals(toasts, ShadowToast.shownToastCount());
        run(Observable.<JsonResult>error(new SocketTimeoutException()));
        assertEquals(app.getString(R.string.er_timeout), ShadowToast.getTextOfLatestToast());
        run(Observable.<JsonResult>error(new java.io.IOException()));
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
