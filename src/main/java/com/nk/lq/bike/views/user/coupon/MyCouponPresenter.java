/*
 * Fetches the coupon list from UserApi, parses the JSON array with Gson and passes it to
 * MyCouponActivity.showCoupons.
 */
package com.nk.lq.bike.views.user.coupon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.lq.bike.api.UserApi;
import com.nk.lq.bike.bean.CouponBean;
import com.nk.lq.bike.bean.http.BaseSubscriber;
import com.nk.lq.bike.mvp.Presenter;

import java.util.List;

public class MyCouponPresenter extends Presenter<MyCouponActivity> {
    public void loadCoupons() {
        UserApi.getCoupons().subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String data) {
                // The TypeToken keeps the element type, so Gson builds CouponBean objects instead
                // of generic maps.
                List<CouponBean> coupons = new Gson().fromJson(data, new TypeToken<List<CouponBean>>() {
                }.getType());
                getView().showCoupons(coupons);
            }
        });
    }
}
