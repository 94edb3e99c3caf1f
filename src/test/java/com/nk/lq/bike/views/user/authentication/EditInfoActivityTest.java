/*
 * Walks the real-name check that starts from the profile page. Empty or blank fields are refused
 * locally with toasts and never reach the server. A valid name and id pair is sent to the server,
 * saved in the cached user, and shown as verified once the profile page returns to the front.
 */
package com.nk.lq.bike.views.user.authentication;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.user.update.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EditInfoActivityTest extends AppTestBase {

    /**
     * Fills both fields, clicks submit and drains the main looper, so the click handler and any
     * toast it posts run before the caller asserts.
     */
    private void submit(EditInfoActivity page, String name, String id) {
        ((EditText) page.findViewById(R.id.et_name)).setText(name);
        ((EditText) page.findViewById(R.id.et_id_number)).setText(id);
        page.findViewById(R.id.bt_submit).performClick();
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void realNameCheckFromProfileUpdatesUserAndGoesBack() {
        cacheUser("13800000008");
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class).setup();
        profile.get().findViewById(R.id.rl_name).performClick();
        Intent started = nextStarted();
        // The profile is paused and stopped first, the state it would be in beneath the new page,
        // so that restart() below makes it show again.
        profile.pause().stop();
        EditInfoActivity page = start(EditInfoActivity.class, started);

        submit(page, "", "110101199001011234");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // An id of a single space is refused like an empty one, so the page must trim the input
        // before checking it.
        submit(page, "张三", " ");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may reach the certification endpoint or close the page.
        assertNull(server.lastRequest("common/certification"));
        assertFalse(page.isFinishing());

        submit(page, "张三", "110101199001011234");
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("110101199001011234", server.user("13800000008").getIdCar());
        UserInfoBean cached = PreferenceStore.getObject("login_user", UserInfoBean.class);
        assertEquals("张三", cached.getName());
        assertEquals("110101199001011234", cached.getIdCar());
        // Coming back to the front, the profile must re-read the cached user, and it can only show
        // the verified label from the updated cache.
        profile.restart().resume();
        assertEquals("已认证", ((android.widget.TextView) profile.get().findViewById(R.id.tv_use_idcard)).getText().toString());
    }
}
