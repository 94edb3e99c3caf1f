/*
 * Connects WalletActivity's annotated fields and click methods to views in the inflated layout.
 * The constructor looks up each id under source, stores the views in the target's fields, and
 * gives each clickable view a DebouncingOnClickListener that calls back into the activity.
 * bt_deposit and layout_deposit call btTui; btn_card, layout_card and layout_img_card call toCard;
 * btn_recharge and layout_recharge call recharge. Each clickable view is also kept in a private
 * field, so unbind can detach its listener and drop both the activity's references and this
 * object's own.
 */
package com.nk.lq.bike.views.user.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class WalletActivity_ViewBinding<T extends WalletActivity> extends RxBaseActivity_ViewBinding<T> {
  /**
   * These views are held only so unbind can clear their listeners; three of them also back
   * activity fields.
   */
  private View btDepositView;

  private View btnCardView;

  private View layoutCardView;

  private View layoutImgCardView;

  private View btnRechargeView;

  private View layoutRechargeView;

  private View layoutDepositView;

  public WalletActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing or
    // has another type, so a layout change shows up at bind time.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    View view;
    // This view is looked up once and used both as the btDeposit field and as a click target; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.bt_deposit, "field 'btDeposit' and method 'btTui'");
    target.btDeposit = Utils.castView(view, R.id.bt_deposit, "field 'btDeposit'", TextView.class);
    btDepositView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btTui();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card, "field 'btn_card' and method 'toCard'");
    target.btn_card = Utils.castView(view, R.id.btn_card, "field 'btn_card'", TextView.class);
    btnCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCard();
      }
    });
    target.txt_card_time = Utils.findRequiredViewAsType(source, R.id.txt_card_time, "field 'txt_card_time'", TextView.class);
    target.txt_card_state = Utils.findRequiredViewAsType(source, R.id.txt_card_state, "field 'txt_card_state'", TextView.class);
    // layout_card has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.layout_card, "method 'toCard'");
    layoutCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_img_card, "method 'toCard'");
    layoutImgCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recharge, "method 'recharge'");
    layoutRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_deposit, "method 'btTui'");
    layoutDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btTui();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied first because the fields below are cleared through this local after
    // super.unbind runs.
    T target = this.target;
    super.unbind();

    target.tvBalance = null;
    target.tvDeposit = null;
    target.btDeposit = null;
    target.btn_card = null;
    target.txt_card_time = null;
    target.txt_card_state = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that refer to the activity.
    btDepositView.setOnClickListener(null);
    btDepositView = null;
    btnCardView.setOnClickListener(null);
    btnCardView = null;
    layoutCardView.setOnClickListener(null);
    layoutCardView = null;
    layoutImgCardView.setOnClickListener(null);
    layoutImgCardView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    layoutRechargeView.setOnClickListener(null);
    layoutRechargeView = null;
    layoutDepositView.setOnClickListener(null);
    layoutDepositView = null;
  }
}
