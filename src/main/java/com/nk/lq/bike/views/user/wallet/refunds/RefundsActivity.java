/*
 * Shows a refund screen whose single button asks for confirmation before a refund request is sent.
 * Confirming calls RefundsPresenter.requestRefund, which makes the network call and shows the
 * result.
 */
package com.nk.lq.bike.views.user.wallet.refunds;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.listener.OnConfirmListener;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.mvp.BindPresenter;
import com.nk.lq.bike.util.DialogUtils;

@BindPresenter(presenterClass = RefundsPresenter.class)
public class RefundsActivity extends RxBaseActivity<RefundsPresenter> {

    @BindView(R.id.bt_refunds)
    Button btRefunds;

    @OnClick(R.id.bt_refunds)
    void btRefunds(){
        // The request is sent only from onConfirm; the button click by itself makes no network
        // call.
        DialogUtils.showConfirmDialog(this, "是否要申请退款?", R.layout.dialog_post, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                getPresenter().requestRefund();
            }
        });
    }



    private void initView() {
        setupToolbar(getResourceString(R.string.tui_k), true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_refunds;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }
}
