/*
 * Settings screen whose buttons all route through one click method. Four open a web page in
 * BaseH5Activity with a title and address, one opens the about screen, one places a phone call,
 * and one logs out after a confirmation dialog. Logout sends the logout request, clears the stored
 * token and user, drops the shared HTTP client and closes every activity AppManager tracks.
 */
package com.nk.lq.bike.views.user.set;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.listener.OnConfirmListener;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.AppManager;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.http.HttpClient;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.util.DialogUtils;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.user.set.about.AboutActivity;

public class SettingActivity extends RxBaseActivity {

    @BindView(R.id.bt_logout)
    Button btLogout;

    private void initView() {
        setupToolbar(getResourceString(R.string.set_app), true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @OnClick({R.id.bt_logout, R.id.btn_tel,R.id.btn_guide, R.id.btn_about, R.id.btn_user_agreement, R.id.btn_recharge_agreement, R.id.btn_deposit_account})
    void click(View view) {
        // A new Bundle is made on each tap. Only the branches that open BaseH5Activity fill it,
        // with the page title under "name" and the address under "url".
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_tel:
                // ACTION_CALL dials straight away and needs CALL_PHONE granted at run time;
                // without that grant this branch starts nothing.
                if (ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-0000-000"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.btn_guide:
                bundle.putString("name", getString(R.string.user_guide));
                bundle.putString("url", "https://app.vendor.example/html/help.html");
                ActivityUtils.startActivity(this, BaseH5Activity.class, bundle);
                break;
            case R.id.bt_logout:
                DialogUtils.showConfirmDialog(this, getString(R.string.logout_me), R.layout.dialog_post, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The logout request is only subscribed here; the local session below is
                        // cleared at once, without waiting for the reply. The success toast
                        // appears only if that reply succeeds.
                        UserApi.logout().subscribe(new BaseSubscriber(SettingActivity.this) {
                            @Override
                            public void onSuccess(String t) {
                                ToastUtils.show("退出成功");
                            }
                        });
                        // Clearing the token, the static client field and the saved user together
                        // ends the session on the device. finishAllActivity then closes the
                        // screens, so the next launch starts without a logged-in user.
                        PreferenceStore.putString("token", "");
                        HttpClient.okHttpClient = null;
                        PreferenceStore.putObject("login_user", null);
                        AppManager.getInstance().finishAllActivity();
                    }
                });
                break;
            case R.id.btn_about:
                ActivityUtils.startActivity(this, AboutActivity.class);
                break;
            case R.id.btn_user_agreement:
                bundle.putString("name", getString(R.string.xy));
                bundle.putString("url", "https://app.vendor.example/html/user.html");
                ActivityUtils.startActivity(this, BaseH5Activity.class, bundle);
                break;
            case R.id.btn_recharge_agreement:
                bundle.putString("name", "充值协议");
                bundle.putString("url", "https://app.vendor.example/html/chongzhi.html");
                ActivityUtils.startActivity(this, BaseH5Activity.class, bundle);
                break;
            case R.id.btn_deposit_account:
                bundle.putString("name", "押金说明");
                bundle.putString("url", "https://app.vendor.example/html/yajin.html");
                ActivityUtils.startActivity(this, BaseH5Activity.class, bundle);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

}
