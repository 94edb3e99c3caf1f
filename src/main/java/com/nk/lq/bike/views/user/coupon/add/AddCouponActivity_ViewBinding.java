/*
 * Connects the coupon screen's layout to the activity. The constructor finds the code field and
 * the redeem button in the source view and routes taps on the button to onClick. unbind releases
 * both again.
 */
package com.nk.lq.bike.views.user.coupon.add;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class AddCouponActivity_ViewBinding<T extends AddCouponActivity> extends RxBaseActivity_ViewBinding<T> {
  private View redeemView;

  public AddCouponActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.txt_coupon_code = Utils.findRequiredViewAsType(source, R.id.txt_coupon_code, "field 'txt_coupon_code'", EditText.class);
    View view;
    // findRequiredView fails at bind time if the layout has no btn_redeem; the message names the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.btn_redeem, "method 'onClick'");
    redeemView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap does not submit the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.txt_coupon_code = null;

    // The listener is detached as well as the field cleared, because the anonymous listener holds
    // target and would keep the activity reachable through the button.
    redeemView.setOnClickListener(null);
    redeemView = null;
  }
}
