/*
 * Shown after a successful deposit. It reads the stored login user, and when that user has no ID
 * card value the button is labelled for real-name verification and a tap opens EditInfoActivity
 * before this screen closes.
 */
package com.nk.lq.bike.views.user.wallet.deposit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.views.user.authentication.EditInfoActivity;

public class DepositOkActivity extends RxBaseActivity {

    @BindView(R.id.bt_authentication)
    Button bt_authentication;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit_ok;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar("充值押金", true);
        initView();
    }

    private void initView() {
        UserInfoBean bean = PreferenceStore.getObject("login_user", UserInfoBean.class);
        // With no stored user the button keeps the text from the layout.
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getIdCar())) {
            bt_authentication.setText("实名认证");
        } else bt_authentication.setText("完成");
    }


    @OnClick(R.id.bt_authentication)
    void click() {
        UserInfoBean bean = PreferenceStore.getObject("login_user",UserInfoBean.class);
        // With no stored user the tap does nothing and the screen stays open; otherwise it always
        // finishes, also after starting EditInfoActivity.
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getIdCar())) {
            ToastUtils.showToast("还没有实名认证，请先完善信息");
            ActivityUtils.startActivity(DepositOkActivity.this,EditInfoActivity.class);
        }

        finish();
    }
}
