/*
 * Checks the settings page. The hotline button needs the call permission, and four rows open the
 * in-app web page with a title and a page-specific address. The about row shows the version, and
 * logout clears the session and closes every open page. The tap helper clicks, drains the main
 * looper and returns the next started intent, or null when the click started nothing.
 */
package com.nk.lq.bike.views.user.set;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.login.LoginActivity;
import com.nk.lq.bike.views.user.set.about.AboutActivity;
import com.nk.lq.bike.views.user.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {

    private Intent tap(SettingActivity a, int id) {
        a.findViewById(id).performClick();
        // the buttons ignore clicks until the previous one is handled
        shadowOf(a.getMainLooper()).idle();
        return nextStarted();
    }

    @Test
    public void hotlineCallsOnlyWithCallPermission() {
        SettingActivity a = start(SettingActivity.class, null);
        // Without CALL_PHONE the click must start nothing. After the permission is granted, the
        // same button starts a direct call to the hotline number.
        assertNull(tap(a, R.id.btn_tel));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = tap(a, R.id.btn_tel);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-0000-000", call.getDataString());
    }

    @Test
    public void pagesAndAbout() {
        SettingActivity a = start(SettingActivity.class, null);
        // Buttons, titles and page names are matched by index, and each page address is built from
        // its name.
        int[] buttons = {R.id.btn_guide, R.id.btn_user_agreement, R.id.btn_recharge_agreement, R.id.btn_deposit_account};
        String[] names = {"用户指南", "用户协议", "充值协议", "押金说明"};
        String[] pages = {"help", "user", "chongzhi", "yajin"};
        for (int i = 0; i < buttons.length; i++) {
            Intent page = tap(a, buttons[i]);
            assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(names[i], page.getStringExtra("name"));
            assertEquals("https://app.vendor.example/html/" + pages[i] + ".html", page.getStringExtra("url"));
        }
        Intent about = tap(a, R.id.btn_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Starting the about page from the captured intent checks its version text, not just its
        // target class.
        TextView version = start(AboutActivity.class, about).findViewById(R.id.tv_version);
        assertEquals("v 1.0.0", version.getText().toString());
    }

    @Test
    public void logoutClearsSessionAndClosesEveryPage() {
        cacheUser("13800000001");
        // A wallet page is open beneath the settings page, to prove that logout also finishes
        // pages other than the one tapped.
        WalletActivity wallet = start(WalletActivity.class, null);
        SettingActivity setting = start(SettingActivity.class, null);

        setting.findViewById(R.id.bt_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first click only shows a confirmation dialog, and nothing is cleared until its yes
        // button is clicked.
        assertFalse(setting.isFinishing());
        dialog.findViewById(R.id.tv_yes).performClick();

        // These are asserted right after the yes click without idling the looper. So the token
        // reset to an empty string, the removal of the cached user and the finishing of both pages
        // must happen within the click itself. The toast and the logout request may come later.
        assertEquals("", PreferenceStore.getString("token"));
        assertNull(PreferenceStore.getObject("login_user", UserInfoBean.class));
        assertTrue(wallet.isFinishing());
        assertTrue(setting.isFinishing());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        await(() -> ShadowToast.showedToast("退出成功"));
        assertTrue(server.lastRequest("user/logout") != null);
    }
}
