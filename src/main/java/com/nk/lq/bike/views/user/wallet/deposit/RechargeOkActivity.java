/*
 * Shown after a successful top-up. It reads the balance that DepositActivity.onPaySuccess just
 * stored, in hundredths, and shows it in the my_money text; the button only closes the screen.
 */
package com.nk.lq.bike.views.user.wallet.deposit;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.WindowUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.DecimalUtils;
import com.nk.lq.bike.util.PreferenceStore;

public class RechargeOkActivity extends RxBaseActivity {

    @BindView(R.id.deposit_ok_money)
    TextView depositOkMoney;

    @Override
    public int getLayoutId() {
        WindowUtils.setup(this);
        return R.layout.activity_recharge_ok;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showBalance();
    }

    private void showBalance() {
        UserInfoBean user = PreferenceStore.getObject("login_user", UserInfoBean.class);
        // A stored 1250 becomes "12.5" here, which is formatted into my_money and then stripped of
        // trailing zeros.
        String my_money = user.getMoney() / 100F + "";
        String string = getString(R.string.my_money);
        depositOkMoney.setText(DecimalUtils.stripTrailingZeros(String.format(string, my_money)));
    }
    @OnClick({R.id.tv_deposit_ok})
    void depositOk() {
        finish();
    }
}
