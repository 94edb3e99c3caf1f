/*
 * Drives the phone-number login screen. The code button and the login button each check the phone
 * number and the typed image code against CheckView.verifyCode, then hand off to LoginPresenter.
 * getCode disables btCode before the request. The presenter re-enables it on failure or starts
 * countDown on success, and CodeCountDown then keeps the button disabled while it shows the
 * remaining seconds. countDown is created in initData and must exist before the presenter's
 * success callback calls start on it.
 */
package com.nk.lq.bike.views.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.RegexUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.mvp.BindPresenter;
import com.nk.lq.bike.widget.check.CheckView;

@BindPresenter(presenterClass = LoginPresenter.class)
public class LoginActivity extends RxBaseActivity<LoginPresenter> {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_code)
    TextView btCode;
    @BindView(R.id.user_xy)
    TextView userXy;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.et_check_code)
    EditText et_check_code;
    @BindView(R.id.bt_check_code)
    CheckView bt_check_code;
    /**
     * Last trimmed phone number; getCode and login each overwrite it before use.
     */
    private String phone;

    /**
     * Public so LoginPresenter can start it once the SMS request succeeds; created in initData and
     * cancelled in onDestroy.
     */
    public CodeCountDown countDown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar(getString(R.string.title_login), true);
        // 60 000 ms in total with 1 000 ms ticks, so the label counts down from about 60 to 1
        // before onFinish re-enables the button.
        countDown = new CodeCountDown(60 * 1000, 1 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to btCode after the activity is destroyed.
        countDown.cancel();
    }

    @OnClick(R.id.bt_code)
    void getCode() {
        phone = etPhone.getText().toString().trim();
        // Checks run in this order: phone format, then image code present, then image code
        // matching. Each failure shows its own toast and stops.
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMobile(phone)) {
            ToastUtils.show(getString(R.string.login_msg_phone));
            return;
        }

        String checkCode = et_check_code.getText().toString().trim();
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.show(getString(R.string.login_msg_img_code));
            return;
        }

        // Both sides are upper-cased, so the comparison ignores case: typing "ab3x" matches a
        // generated "AB3X".
        boolean isTrue = CheckView.verifyCode.toUpperCase().equals(checkCode.toUpperCase());
        if (!isTrue) {
            ToastUtils.show(getString(R.string.login_msg_img_code_error));
            return;
        }

        // Disabled before the request so further taps are ignored while it is pending;
        // LoginPresenter re-enables it on error or fail.
        btCode.setFocusable(false);
        btCode.setEnabled(false);
        getPresenter().sendCode(phone);
    }

    @OnClick(R.id.user_xy)
    void userXy() {
        Bundle bundle = new Bundle();
        // BaseH5Activity receives the label text under "name" and a fixed page address under
        // "url".
        bundle.putString("name", userXy.getText().toString().trim());
        bundle.putString("url", "https://app.rental.example/html/user.html");
        IntentUtils.startActivity(this, BaseH5Activity.class, bundle);
    }

    @OnClick(R.id.bt_login)
    void login() {
        phone = etPhone.getText().toString().trim();
        String code = etPassword.getText().toString().trim();

        // Unlike getCode, an empty phone or SMS code gets one combined message, and this check
        // runs before the mobile-format check.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.login_msg_phone_code));
            return;
        }

        if (!RegexUtils.isMobile(phone)) {
            ToastUtils.show(getString(R.string.login_msg_phone));
            return;
        }

        String checkCode = et_check_code.getText().toString().trim();
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.show(getString(R.string.login_msg_img_code));
            return;
        }

        // The same image-code check as in getCode, so it guards both the SMS request and the
        // login.
        boolean isTrue = CheckView.verifyCode.toUpperCase().equals(checkCode.toUpperCase());
        if (!isTrue) {
            ToastUtils.show(getString(R.string.login_msg_img_code_error));
            return;
        }
        // The text typed into etPassword is sent as the SMS login code.
        getPresenter().login(phone, code);
    }

    /**
     * An inner, non-static class, so its callbacks can reach the enclosing activity's btCode.
     */
    class CodeCountDown extends CountDownTimer {
        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btCode.setText(R.string.login_code_again);
            btCode.setEnabled(true);
            btCode.setFocusable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds, truncated: 42 500 ms left shows 42 followed by the
            // login_code_time text.
            btCode.setText((millisUntilFinished / 1000) + getString(R.string.login_code_time));
            btCode.setEnabled(false);
            btCode.setFocusable(false);
        }
    }
}
