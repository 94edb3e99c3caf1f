/*
 * Shows the wallet screen from the locally stored "login_user" record: balance, deposit and
 * riding-card state. Taps lead to the top-up, deposit, refund, card and statement screens.
 * showWallet runs on every onStart, so returning from a screen that rewrote the stored record
 * redraws the figures without a network call; CardPresenter does this after a purchase. The
 * deposit-type value sets both the deposit button's label and where btTui sends the user, using
 * the same test.
 */
package com.nk.lq.bike.views.user.wallet;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.util.DecimalUtils;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.util.TimeUtils;
import com.nk.lq.bike.views.user.wallet.card.CardActivity;
import com.nk.lq.bike.views.user.wallet.deposit.DepositActivity;
import com.nk.lq.bike.views.user.wallet.detail.PayListActivity;
import com.nk.lq.bike.views.user.wallet.refunds.RefundsActivity;

import java.math.BigDecimal;

public class WalletActivity extends RxBaseActivity {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.bt_deposit)
    TextView btDeposit;
    @BindView(R.id.btn_card)
    TextView btn_card;
    @BindView(R.id.txt_card_time)
    TextView txt_card_time;
    @BindView(R.id.txt_card_state)
    TextView txt_card_state;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar(getResources().getString(R.string.my_wallet), true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only menu item; it is added with a title and no id.
        MenuItem actionItem = menu.add("明细");
        actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not checked, so every selection that reaches this method opens
        // PayListActivity.
        ActivityUtils.startActivity(this, PayListActivity.class);
        return super.onOptionsItemSelected(item);
    }

    private void showWallet() {
        UserInfoBean userInfo = PreferenceStore.getObject("login_user", UserInfoBean.class);
        // A deposit type that parses to zero or less picks the first label. btTui uses the same
        // test to choose DepositActivity over the refund path.
        btDeposit.setText(Double.parseDouble(userInfo.getDepositType()) <= 0 ? "充值" : "退押");
        // the card end time is stored in seconds
        if (userInfo.getCardId() * 1000L > System.currentTimeMillis()) {
            btn_card.setText("续费");
            // The gap is measured from the value TimeUtils.startOfDay returns, not from now. It is
            // then divided by one day in ms with scale 0 and ROUND_DOWN, so a gap of 216,000,000
            // ms (2.5 days) shows as 2.
            long days = userInfo.getCardId() * 1000L - TimeUtils.startOfDay(System.currentTimeMillis(), null);
            txt_card_time.setText("剩余" + DecimalUtils.stripTrailingZeros(DecimalUtils.divideWithMode(days, 86400 * 1000f, 0, BigDecimal.ROUND_DOWN) + "") + "天");
            txt_card_state.setText("使用中");
            // Clearing the background and using white text gives the label its active look. The
            // else branch restores the layout's defaults.
            txt_card_state.setBackground(null);
            txt_card_state.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_card.setText("购买");
            // An expired card goes back to the layout's look.
            txt_card_time.setText("");
            txt_card_state.setText("未开通");
            txt_card_state.setBackgroundResource(R.drawable.box_bottom_white_5);
            txt_card_state.setTextColor(getResources().getColor(R.color.black));
        }
        // Money and deposit are held in hundredths: 1250 becomes 12.5 and prints as "12.5元" once
        // trailing zeros are stripped.
        tvBalance.setText(DecimalUtils.stripTrailingZeros(userInfo.getMoney() / 100f + "") + "元");
        tvDeposit.setText(DecimalUtils.stripTrailingZeros((userInfo.getDeposit() / 100f) + "") + "元");
    }

    @OnClick({R.id.bt_deposit, R.id.layout_deposit})
    void btTui() {
        UserInfoBean userInfo = PreferenceStore.getObject("login_user", UserInfoBean.class);
        // With a deposit type of zero or less, this opens DepositActivity with cz false; recharge
        // opens the same screen with cz true.
        if (Double.parseDouble(userInfo.getDepositType()) <= 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("cz", false);
            ActivityUtils.startActivity(this, DepositActivity.class, bundle);
        } else {
            // When a deposit type is set but no deposit is left, a toast is shown instead of the
            // refund screen.
            if (PreferenceStore.getObject("login_user", UserInfoBean.class).getDeposit() <= 0) {
                ToastUtils.showToast("没有可退的押金");
                return;
            }
            ActivityUtils.startActivity(this, RefundsActivity.class);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showWallet();
    }

    @OnClick({R.id.btn_recharge, R.id.layout_recharge})
    void recharge() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cz", true);
        ActivityUtils.startActivity(this, DepositActivity.class, bundle);
    }

    /**
     * The button and both card layouts all open the same screen. showWallet only switches the
     * button's label between renew and buy.
     */
    @OnClick({R.id.btn_card, R.id.layout_card, R.id.layout_img_card})
    void toCard() {
        ActivityUtils.startActivity(this, CardActivity.class);
    }
}
