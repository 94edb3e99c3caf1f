/*
 * Finds the refund button by id, stores it in btRefunds and attaches a debouncing listener that
 * calls btRefunds(). The view is kept here so unbind, after the base unbind, can remove the
 * listener and clear the field.
 */
package com.nk.lq.bike.views.user.wallet.refunds;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class RefundsActivity_ViewBinding<T extends RefundsActivity> extends RxBaseActivity_ViewBinding<T> {
  private View refundsView;

  public RefundsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.bt_refunds, "field 'btRefunds' and method 'btRefunds'");
    target.btRefunds = Utils.castView(view, R.id.bt_refunds, "field 'btRefunds'", Button.class);
    refundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The field and the method share the name btRefunds; this line calls the method.
        target.btRefunds();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.btRefunds = null;

    refundsView.setOnClickListener(null);
    refundsView = null;
  }
}
