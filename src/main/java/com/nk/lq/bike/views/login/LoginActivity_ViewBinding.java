/*
 * Binds LoginActivity's views by id and wires its click handlers. Each required view is looked up
 * in source, cast to the field's type and assigned on the target. The three clickable views get
 * debouncing listeners that call getCode, userXy and login. Those views are also kept in private
 * fields, so unbind can remove their listeners after nulling the target's fields.
 */
package com.nk.lq.bike.views.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;
import com.nk.lq.bike.widget.check.CheckView;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends RxBaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the listeners; the target's own fields are nulled separately.
     */
    private View codeView;
    private View userXyView;
    private View loginView;

    public LoginActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Butter Knife throws with the quoted description when a required view is missing or has a
        // different type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // Clickable views are first found as a plain View, so the same reference can be cast into
        // the field and also receive the listener.
        view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'getCode'");
        target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
        codeView = view;
        // The debouncing listener ignores a click that follows another before the main thread's
        // next frame, so a quick double tap calls getCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_xy, "field 'userXy' and method 'userXy'");
        target.userXy = Utils.castView(view, R.id.user_xy, "field 'userXy'", TextView.class);
        userXyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userXy();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'login'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        target.et_check_code = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'et_check_code'", EditText.class);
        target.bt_check_code = Utils.findRequiredViewAsType(source, R.id.bt_check_code, "field 'bt_check_code'", CheckView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind(), so the fields can still be cleared even if the base
        // class drops its own reference.
        T target = this.target;

        super.unbind();

        target.etPhone = null;
        target.etPassword = null;
        target.btCode = null;
        target.userXy = null;
        target.btLogin = null;
        target.et_check_code = null;
        target.bt_check_code = null;

        // Each anonymous listener captures target, so removing the listeners releases the activity
        // from these views.
        codeView.setOnClickListener(null);
        codeView = null;
        userXyView.setOnClickListener(null);
        userXyView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
