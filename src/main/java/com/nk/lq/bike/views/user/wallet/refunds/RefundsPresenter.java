package com.nk.lq.bike.views.user.wallet.refunds;

import android.content.Context;

import com.nk.lq.bike.R;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.util.DialogUtils;

public class RefundsPresenter extends Presenter<RefundsActivity> {
    public void requestRefund() {
        UserApi.moneyBack().subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String s) {
                // The view is cast to Context to show the result dialog. Only success opens it.
                DialogUtils.showDialog((Context)RefundsPresenter.this.getView(),R.layout.dialog_refunds);
            }
        });
    }
}
