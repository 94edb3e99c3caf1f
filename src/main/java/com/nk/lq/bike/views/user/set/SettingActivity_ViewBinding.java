/*
 * Connects the settings layout to SettingActivity. The constructor finds seven buttons by id,
 * stores the logout button in btLogout and gives each button a debouncing listener. That listener
 * passes the tapped view to click, where its id picks the action. Each view is kept in its own
 * field so unbind can detach its listener and drop the reference.
 */
package com.nk.lq.bike.views.user.set;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends RxBaseActivity_ViewBinding<T> {
  private View logoutView;

  private View telView;

  private View guideView;

  private View aboutView;

  private View userAgreementView;

  private View rechargeAgreementView;

  private View depositAccountView;

  public SettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The message names both the field and the method, because this one view serves both bindings;
    // a missing id then points at both.
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'click'");
    // castView checks that the view found for bt_logout is a Button before storing it, and fails
    // with the field name if it is not.
    target.btLogout = Utils.castView(view, R.id.bt_logout, "field 'btLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because click chooses its branch from view.getId(); all
        // seven listeners differ only in which button they sit on.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tel, "method 'click'");
    telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide, "method 'click'");
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "method 'click'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'click'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge_agreement, "method 'click'");
    rechargeAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deposit_account, "method 'click'");
    depositAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.btLogout = null;

    // Each listener is removed, not just each field cleared, because every anonymous listener
    // holds target and would keep the activity reachable from its button after unbind.
    logoutView.setOnClickListener(null);
    logoutView = null;
    telView.setOnClickListener(null);
    telView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    rechargeAgreementView.setOnClickListener(null);
    rechargeAgreementView = null;
    depositAccountView.setOnClickListener(null);
    depositAccountView = null;
  }
}
