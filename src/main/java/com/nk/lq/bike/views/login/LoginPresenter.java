/*
 * Runs the login screen's network calls and applies their results to LoginActivity. sendCode
 * requests an SMS code; on error or fail it restores btCode, and on success it starts the
 * activity's countdown. login stores the returned access token, opens MainActivity and finishes
 * the login screen, and when Status is "register" it chains loadUserInfo. loadUserInfo saves the
 * profile, then opens the deposit screen or the info-editing screen when deposit or ID data is
 * missing.
 */
package com.nk.lq.bike.views.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.nk.lq.bike.R;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.main.MainActivity;
import com.nk.lq.bike.views.user.authentication.EditInfoActivity;
import com.nk.lq.bike.views.user.wallet.deposit.DepositActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends Presenter<LoginActivity> {
    /**
     * 获取短信验证码
     *
     * @param phone 手机号
     */
    public void sendCode(String phone) {
        UserApi.getVerifyCode(phone).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onError(Throwable e) {
                // Calling super keeps BaseSubscriber's own handling; the lines after it undo the
                // disabling done in getCode so the user can retry.
                super.onError(e);
                getView().btCode.setEnabled(true);
                getView().btCode.setFocusable(true);
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                getView().btCode.setEnabled(true);
                getView().btCode.setFocusable(true);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(getView().getString(R.string.login_msg_code_success));
                // Only success starts the timer, so btCode stays disabled until
                // CodeCountDown.onFinish.
                getView().countDown.start();
            }
        });
    }

    /**
     * 登录
     *
     * @param phone 手机号
     * @param code  短信验证码
     */
    public void login(String phone, String code) {
        // Only onSuccess is overridden, so failures are left entirely to BaseSubscriber.
        UserApi.login(phone, code).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(getView().getString(R.string.login_msg_success));
                try {
                    JSONObject object = new JSONObject(data);
                    // getString throws JSONException on a missing key. Without AccessToken,
                    // nothing is stored and no screen opens. Without Status, MainActivity still
                    // opens but loadUserInfo is skipped.
                    PreferenceStore.putString("token", object.getString("AccessToken"));

                    IntentUtils.startActivityAndFinish(getView(), MainActivity.class);

                    String status = object.getString("Status");
                    // Calling equals on the literal tolerates a null status; only the exact value
                    // "register" chains loadUserInfo.
                    if ("register".equals(status)) {
                        loadUserInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadUserInfo() {
        UserApi.getUserInfo()
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String data) {
                        UserInfoBean item = new Gson().fromJson(data, UserInfoBean.class);
                        // Stored under "login_user", the same key that MainPresenter.loadUserInfo
                        // writes.
                        PreferenceStore.putObject("login_user", item);
                        Bundle bundle = new Bundle();
                        // depositType is parsed as a number. "0" or "-50" opens DepositActivity
                        // with cz=false. A positive value falls through to the ID check, where an
                        // empty ID opens EditInfoActivity. A non-numeric value throws.
                        if (Double.parseDouble(item.getDepositType()) <= 0) {
                            bundle.putBoolean("cz", false);
                            IntentUtils.startActivity(getView(), DepositActivity.class, bundle);
                        } else if (TextUtils.isEmpty(item.getIdCar())) {
                            ToastUtils.show("还没有实名认证，请先完善信息");
                            IntentUtils.startActivity(getView(), EditInfoActivity.class);
                        }
                    }
                });
    }
}
