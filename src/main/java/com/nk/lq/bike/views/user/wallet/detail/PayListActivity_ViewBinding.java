/*
 * Connects PayListActivity's fields and click handlers to its layout. The constructor finds each
 * view by id and casts it into the matching field. The start-date, end-date and find views also
 * get a debouncing listener that calls start, end or find. Those three views are kept here so
 * unbind can detach their listeners; unbind clears the activity's fields after the base class has
 * unbound.
 */
package com.nk.lq.bike.views.user.wallet.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class PayListActivity_ViewBinding<T extends PayListActivity> extends RxBaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the listener; the recycler view gets no listener and so has no
   * such field.
   */
  private View startPayView;
  private View endPayView;
  private View findPayView;

  public PayListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recycler_view_pay, "field 'recyclerViewPay'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_pay, "field 'tvStartPay' and method 'start'");
    target.tvStartPay = Utils.castView(view, R.id.tv_start_pay, "field 'tvStartPay'", TextView.class);
    startPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_pay, "field 'tvEndPay' and method 'end'");
    target.tvEndPay = Utils.castView(view, R.id.tv_end_pay, "field 'tvEndPay'", TextView.class);
    endPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.end();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_find_pay, "field 'btFindPay' and method 'find'");
    target.btFindPay = Utils.castView(view, R.id.bt_find_pay, "field 'btFindPay'", Button.class);
    findPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.find();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // After this, any use of these activity fields meets null.
    target.recyclerViewPay = null;
    target.tvStartPay = null;
    target.tvEndPay = null;
    target.btFindPay = null;

    startPayView.setOnClickListener(null);
    startPayView = null;
    endPayView.setOnClickListener(null);
    endPayView = null;
    findPayView.setOnClickListener(null);
    findPayView = null;
  }
}
