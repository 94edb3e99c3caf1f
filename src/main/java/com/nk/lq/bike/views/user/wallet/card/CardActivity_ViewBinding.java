/*
 * Binds CardActivity's recycler and empty layout by id and sends btn_pay clicks, debounced, to
 * onClick. unbind clears the two fields and detaches the pay listener.
 */
package com.nk.lq.bike.views.user.wallet.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class CardActivity_ViewBinding<T extends CardActivity> extends RxBaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the listener from the pay button, which has no field of its own in
   * the activity.
   */
  private View payButtonView;

  public CardActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // A missing id or a view of the wrong type raises an error naming the quoted field.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.layout_empty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    payButtonView = view;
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

    target.recycler_view = null;
    target.layout_empty = null;

    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
