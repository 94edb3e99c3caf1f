/*
 * Generated binding that looks up the background view, assigns it to the activity's layout_bg
 * field and routes its clicks to onClick. unbind releases the field, the listener and the target,
 * and a second call throws IllegalStateException.
 */
package com.nk.lq.bike.views.welcome;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  private View layoutBgView;

  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no view with this id; the text names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.layout_bg, "field 'layout_bg' and method 'onClick'");
    target.layout_bg = Utils.castView(view, R.id.layout_bg, "field 'layout_bg'", RelativeLayout.class);
    layoutBgView = view;
    // The debouncing listener filters rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.layout_bg = null;

    // The view is kept here only so its listener can be removed on unbind.
    layoutBgView.setOnClickListener(null);
    layoutBgView = null;

    this.target = null;
  }
}
