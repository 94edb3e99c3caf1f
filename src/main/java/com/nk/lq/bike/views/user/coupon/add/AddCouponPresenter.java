/*
 * Sends the code to UserApi.getCoupon. On success it shows a confirmation toast, sets the activity
 * result to RESULT_OK and finishes the activity, so the starting screen can react in
 * onActivityResult. BaseSubscriber handles everything else about the response.
 */
package com.nk.lq.bike.views.user.coupon.add;

import android.app.Activity;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;

public class AddCouponPresenter extends Presenter<AddCouponActivity> {
    public void redeemCoupon(String code) {
        UserApi.getCoupon(code).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String t) {
                ToastUtils.show("兑换成功");
                getView().setResult(Activity.RESULT_OK);
                getView().finish();
            }
        });
    }
}
