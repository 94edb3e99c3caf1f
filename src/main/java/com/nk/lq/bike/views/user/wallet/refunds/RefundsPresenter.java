/*
 * Sends the refund request through UserApi.moneyBack and shows the refund result dialog on the
 * activity when the call succeeds.
 */
package com.nk.lq.bike.views.user.wallet.refunds;

import com.nk.lq.bike.R;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;
import com.nk.lq.bike.util.DialogUtils;

public class RefundsPresenter extends Presenter<RefundsActivity> {
    public void requestRefund() {
        // getView() is read again inside onSuccess, when the reply arrives.
        UserApi.moneyBack().subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String s) {
                // Only success opens the result dialog.
                DialogUtils.showDialog(getView(),R.layout.dialog_refunds);
            }
        });
    }
}
