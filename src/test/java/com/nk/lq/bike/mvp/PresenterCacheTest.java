/*
 * Checks that recreating LoginActivity hands the new instance the same LoginPresenter, with its
 * view rebound to the new screen. A code request started from the new screen must show the
 * countdown suffix on that screen's button. Finishing and destroying the screen must then remove
 * the presenter from PresenterManager.
 */
package com.nk.lq.bike.mvp;

import android.widget.EditText;
import android.widget.TextView;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.views.login.LoginActivity;
import com.nk.lq.bike.views.login.LoginPresenter;
import com.nk.lq.bike.widget.check.CheckView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class PresenterCacheTest extends AppTestBase {

    @Test
    public void recreatedScreenGetsItsPresenterBackAndDrivesIt() {
        ActivityController<LoginActivity> controller = controller(LoginActivity.class);
        LoginPresenter presenter = controller.get().getPresenter();
        controller.recreate();
        LoginActivity fresh = controller.get();
        assertSame(presenter, fresh.getPresenter());
        assertSame(fresh, presenter.getView());

        // the code request's countdown runs on the screen the user sees
        ((EditText) fresh.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) fresh.findViewById(R.id.et_check_code)).setText(CheckView.verifyCode);
        TextView button = fresh.findViewById(R.id.bt_code);
        button.performClick();
        String suffix = app.getString(R.string.login_code_time);
        await(() -> button.getText().toString().endsWith(suffix));

        // Finishing first makes this destroy final, unlike the recreate above, which kept the
        // presenter.
        fresh.finish();
        controller.pause().stop().destroy();
        assertNull(PresenterManager.getInstance().getPresenter(((Presenter) presenter).presenterId));
    }
}
