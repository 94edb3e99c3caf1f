package com.nk.lq.bike.views.user.set;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.login.LoginActivity;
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

    @Test
    public void logoutClearsSessionAndClosesEveryPage() {
        login("13800000001");
        PreferenceStore.putObject("login_user", server.user("13800000001"));
        WalletActivity wallet = start(WalletActivity.class, null);
        SettingActivity setting = start(SettingActivity.class, null);

        setting.findViewById(R.id.bt_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(setting.isFinishing());
        dialog.findViewById(R.id.tv_yes).performClick();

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
