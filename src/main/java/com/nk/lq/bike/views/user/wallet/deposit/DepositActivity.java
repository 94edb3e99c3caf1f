/*
 * Drives both the deposit payment screen and the balance top-up screen, chosen by the boolean
 * extra "cz" at start. initViews sets mode to 1 for the deposit, whose amount is fetched from the
 * server, or to 2 for a top-up, whose amount is picked from a grid of DepositAdapter tiles. It
 * then asks DepositPresenter to load the matching data. The pay button calls cz, which picks
 * WeChat (1) or Alipay (2) and passes the amount, in hundredths, to the presenter; the presenter
 * hands the order reply back to payByWechat or payByAlipay. The outcome returns through
 * payReceiver for WeChat or payHandler for Alipay, and onPaySuccess records it in the stored login
 * user and opens a result screen.
 */
package com.nk.lq.bike.views.user.wallet.deposit;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.application.App;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.RechargeBean;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.mvp.BindPresenter;
import com.nk.lq.bike.util.DecimalUtils;
import com.nk.lq.bike.util.LogUtils;
import com.nk.lq.bike.util.PayResult;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.widget.FlowViewHorizontal;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation ties this screen to DepositPresenter; that presenter reads loadingDialog directly
 * and calls back into the package-private methods below.
 */
@BindPresenter(presenterClass = DepositPresenter.class)
public class DepositActivity extends RxBaseActivity<DepositPresenter> {

    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    @BindView(R.id.fvh_register) FlowViewHorizontal fvh_register;
    @BindView(R.id.layout_empty) View layout_empty;
    @BindView(R.id.txt_money)    TextView txt_money;
    @BindView(R.id.txt_deposit_info) TextView txt_deposit_info;
    @BindView(R.id.rdg_pay_type) RadioGroup rdg_pay_type;
    @BindView(R.id.bt_cz) Button btCz;
    @BindView(R.id.layout_money) CardView etMoney;
    DepositAdapter adapter;
    public Dialog loadingDialog;
    /**
     * True when started with the "cz" extra set; it fixes mode to 2 and hides the deposit-only
     * views.
     */
    private boolean isRecharge;

    /**
     * Selects the flow: 1 pays the deposit amount shown in txt_money, 2 pays the selected recharge
     * tile; startPay and onPaySuccess both switch on it and do nothing for any other value.
     */
    private int mode = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit;
    }

    /**
     * The numbers passed to startPay are the pay types DepositPresenter switches on, with 1
     * leading to payByWechat and 2 to payByAlipay. WeChat is refused with a toast when its client
     * is not installed, and with no radio button checked nothing happens.
     */
    @OnClick(R.id.bt_cz)
    void cz() {
        if (rdg_pay_type.getCheckedRadioButtonId() == R.id.rdo_wxpay) {//选择微信支付
            if (App.getInstance().getWxApi().isWXAppInstalled()) {
                startPay(1);
                return;
            } else {
                ToastUtils.showToast("您还没有安装微信，请先安装微信客户端");
                return;
            }
        } else if (rdg_pay_type.getCheckedRadioButtonId() == R.id.rdo_alipay) {
            startPay(2);
        }


    }

    /**
     * Reads the amount for the current mode, stores it in amount for onPaySuccess and requests an
     * order from the presenter; the amount sent and stored is always in hundredths of the shown
     * unit.
     */
    private void startPay(int type) {
        String money;
        switch (mode) {
            case 1:
                money = txt_money.getText().toString().trim();
                amount = money;
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showToast("金额不能为空");
                    return;
                } else {
                    // 拿到了金额要转成分
                    money = DecimalUtils.stripTrailingZeros(""+DecimalUtils.multiply(Float.parseFloat(money),100))+"";
                    amount = money;
                }
                getPresenter().requestPayOrder(money, type);
                break;
            case 2:
                // Tile amounts already come in hundredths, so no scaling is done; the tile used is
                // the adapter's selected index, which starts at 0.
                RechargeBean rechargeBean = adapter.getItem(adapter.selected);
                money = DecimalUtils.stripTrailingZeros(rechargeBean.getMoney() + "");
                amount = money;
                getPresenter().requestRechargeOrder(money, type);
                break;
            default:
                break;
        }


    }

    /**
     * Must run before any payment or load, since it creates loadingDialog, which the presenter
     * shows and dismisses, and the adapter used in mode 2.
     */
    private void initViews() {
        isRecharge = getIntent().getBooleanExtra("cz", false);
        loadingDialog = DialogUtils.createLoadingDialog(this, "");
        if (isRecharge) {
            adapter = new DepositAdapter(this);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setAdapter(adapter);
            setupToolbar("充值金额", true);
            fvh_register.setVisibility(View.GONE);
            txt_deposit_info.setVisibility(View.GONE);
            etMoney.setVisibility(View.GONE);
            mode = 2;
            getPresenter().loadRechargeList();
        } else {
            setupToolbar("押金充值", true);
            recycler_view.setVisibility(View.GONE);
            fvh_register.setProgress(1, 4, null, new String[]{"手机验证", "押金充值", "实名认证", "注册完成"});
            mode = 1;
            getPresenter().loadDepositInfo();
        }
    }

    /**
     * 设置了默认的充值额度
     */
    public void setSelectedMoney(int type, float money) {
        // The type argument is kept in selectedPosition; the money arrives in hundredths and is
        // shown divided by 100, so 19900 shows as 199, which startPay later scales back to 19900.
        this.selectedPosition = type;
        txt_money.setText(DecimalUtils.stripTrailingZeros(""+DecimalUtils.divideDefaultScale(money, 100.0F)));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // The receiver waits for the WeChat pay result broadcast; onDestroy unregisters it.
        registerReceiver(payReceiver, new IntentFilter("com.peldevia.notelockbike.api.WX_PAY"));
    }

    /**
     * Reads the signed order string from data.alipay in the server reply and runs the Alipay
     * PayTask on a new thread. payV2 blocks until the user finishes, and its result map is posted
     * to payHandler with what = 1 so it is handled back on the main thread. A reply that fails to
     * parse is only printed.
     */
    void payByAlipay(String result) {
        try {
            JSONObject data = new JSONObject(result);
            final String params = data.getJSONObject("data").getString("alipay");
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(DepositActivity.this);
                    Map<String, String> result = alipay.payV2(params, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置充值的列表
     */
    public void setRechargeList(List<RechargeBean> list) {
        // Appends the loaded amounts; the selection stays at index 0 until the user taps another
        // tile.
        adapter.addItems(list);
    }

    private int selectedPosition = 0;

    /**
     * Copies appid, partnerid, prepayid, noncestr, timestamp and sign from the reply's data object
     * into a PayReq with a fixed package value and sends it to the WeChat client. The payment
     * result does not come back here but through payReceiver.
     */
    void payByWechat(String result) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("WECHAT_APP_ID");
        PayReq req = new PayReq();
        try {
            JSONObject data = new JSONObject(result);
            JSONObject jsonObject = data.getJSONObject("data");
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = jsonObject.getString("noncestr");
            req.timeStamp = jsonObject.getString("timestamp");
            req.sign = jsonObject.getString("sign");
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-enables the pay button and closes the loading dialog whatever the outcome; only the extra
     * "pay" being true counts as success.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.peldevia.notelockbike.api.WX_PAY".equals(intent.getAction())) {
                btCz.setClickable(true);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (intent.getBooleanExtra("pay", false)) {
                    onPaySuccess();
                }
            }
        }
    };

    /**
     * Created on the main thread, so messages posted from the Alipay thread are handled there.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" leads to onPaySuccess; any other status shows a failure
                    // toast, logs the result and closes the dialog, leaving the user here to
                    // retry.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(DepositActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        onPaySuccess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(DepositActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        LogUtils.log(TAG,"支付失败:"+payResult);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Amount of the last order requested by startPay, in hundredths and kept as text for
     * onPaySuccess.
     */
    private String amount;

    /**
     * Updates the stored login user so the next screen can show the new figures without a fetch.
     * In mode 1 the deposit is replaced by amount and depositType is set to "1". In mode 2 amount
     * is added to the balance, so a balance of 1000 plus a paid 5000 gives 6000. A missing stored
     * user is replaced by a new one, then this activity closes and opens DepositOkActivity or
     * RechargeOkActivity.
     */
    void onPaySuccess() {
        Class<?> clazz = null;
        UserInfoBean bean = PreferenceStore.getObject("login_user", UserInfoBean.class);
        if (bean == null) {
            bean = new UserInfoBean();
        }
        switch (mode) {
            case 1:
                bean.setDeposit(Float.parseFloat(amount));
                bean.setDepositType("1");
                PreferenceStore.putObject("login_user", bean);
                clazz = DepositOkActivity.class;
                break;
            case 2:
                bean.setMoney(bean.getMoney() + Float.parseFloat(amount));
                PreferenceStore.putObject("login_user", bean);
                clazz = RechargeOkActivity.class;
                break;
            default:
                return;
        }
        ActivityUtils.startActivityAndFinish(DepositActivity.this, clazz);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field keeps this block from unregistering the receiver a second time.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }

    }

    /**
     * Called by the presenter when loading the deposit amount or recharge list fails; it shows the
     * empty-state layout and closes the loading dialog.
     */
    void showError() {
        layout_empty.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
    }
}
