/*
 * Shows the user's coupons in a list with an empty-state text, and reloads them after a coupon is
 * added. initData builds the adapter before it calls loadCoupons. The presenter answers through
 * showCoupons, which needs couponAdapter and tv_empty to be in place.
 */
package com.nk.lq.bike.views.user.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.CouponBean;
import com.nk.lq.bike.mvp.BindPresenter;
import com.nk.lq.bike.views.user.coupon.add.AddCouponActivity;

import java.util.List;

/**
 * The user's coupons; the redeem button opens AddCouponActivity and a redeemed code reloads the
 * list.
 */
@BindPresenter(presenterClass = MyCouponPresenter.class)
public class MyCouponActivity extends RxBaseActivity<MyCouponPresenter> {
    /**
     * Tags the AddCouponActivity launch so onActivityResult can tell its result from others.
     */
    static final int REQUEST_ADD_COUPON = 1;
    RecyclerView rv_coupon;
    TextView tv_empty;
    CouponAdapter couponAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar("优惠券", true);
        rv_coupon = (RecyclerView) findViewById(R.id.rv_coupon);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        couponAdapter = new CouponAdapter();
        rv_coupon.setLayoutManager(new LinearLayoutManager(this));
        rv_coupon.setAdapter(couponAdapter);
        findViewById(R.id.bt_add_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyCouponActivity.this, AddCouponActivity.class), REQUEST_ADD_COUPON);
            }
        });
        getPresenter().loadCoupons();
    }

    public void showCoupons(List<CouponBean> coupons) {
        couponAdapter.setCoupons(coupons);
        // Checks the adapter's count rather than the list, so a null list also shows the empty
        // text.
        tv_empty.setVisibility(couponAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Only a RESULT_OK from AddCouponActivity reloads; leaving that page without adding keeps
        // the list as it is.
        if (requestCode == REQUEST_ADD_COUPON && responseCode == RESULT_OK) {
            getPresenter().loadCoupons();
        }
    }
}
