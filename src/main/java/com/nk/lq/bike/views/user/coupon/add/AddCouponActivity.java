/*
 * Screen where the user types a coupon code and submits it for redemption; the presenter named in
 * the annotation makes the network call, and on success it sets RESULT_OK and closes this screen.
 */
package com.nk.lq.bike.views.user.coupon.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.mvp.BindPresenter;

@BindPresenter(presenterClass = AddCouponPresenter.class)
public class AddCouponActivity extends RxBaseActivity<AddCouponPresenter> {
    @BindView(R.id.txt_coupon_code)
    EditText txt_coupon_code;

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar("优惠券", true);
    }

    @OnClick(R.id.btn_redeem)
    void onClick(){
        String code=txt_coupon_code.getText().toString();
        // TextUtils.isEmpty treats both null and "" as empty, so only a blank field is stopped
        // here; input of just spaces still reaches the presenter.
        if (TextUtils.isEmpty(code)){
            ToastUtils.show("请输入兑换码");
            return;
        }

        getPresenter().redeemCoupon(code);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon_add;
    }
}
