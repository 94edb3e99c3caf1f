/*
 * Binds the credit screen's score text, level bar and list to the activity's fields once the
 * layout exists, and nulls them in unbind so no view reference outlives the layout. Each lookup
 * fails at bind time if the layout lacks that id or holds a view of another type.
 */
package com.nk.lq.bike.views.user.credit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;
import com.nk.lq.bike.widget.MySeekBar;

public class MyCreditActivity_ViewBinding<T extends MyCreditActivity> extends RxBaseActivity_ViewBinding<T> {
  public MyCreditActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.txt_credit = Utils.findRequiredViewAsType(source, R.id.txt_credit, "field 'txt_credit'", TextView.class);
    target.skb_credit_level = Utils.findRequiredViewAsType(source, R.id.skb_credit_level, "field 'skb_credit_level'", MySeekBar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.txt_credit = null;
    target.skb_credit_level = null;
    target.recycler_view = null;
  }
}
