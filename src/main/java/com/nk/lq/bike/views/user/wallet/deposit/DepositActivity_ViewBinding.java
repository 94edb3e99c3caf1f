/*
 * Connects DepositActivity's fields to the views in its layout and routes pay-button clicks to cz;
 * unbind undoes both.
 */
package com.nk.lq.bike.views.user.wallet.deposit;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;
import com.nk.lq.bike.widget.FlowViewHorizontal;

public class DepositActivity_ViewBinding<T extends DepositActivity> extends RxBaseActivity_ViewBinding<T> {
    public DepositActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails when the layout has no view with this id, and the text names the
        // field and method in that error. The one pay button found here serves as both btCz and
        // the click source.
        view = Utils.findRequiredView(source, R.id.bt_cz, "field 'btCz' and method 'cz'");
        target.btCz = Utils.castView(view, R.id.bt_cz, "field 'btCz'", Button.class);
        viewSource = view;
        // The debouncing listener drops a click that follows another within the same frame, so a
        // double tap does not start two orders.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cz();

            }

        });
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'etMoney'", CardView.class);
        target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
        target.rdg_pay_type = Utils.findRequiredViewAsType(source, R.id.rdg_pay_type, "field 'rdg_pay_type'", RadioGroup.class);
        target.fvh_register = Utils.findRequiredViewAsType(source, R.id.fvh_register, "field 'fvh_register'", FlowViewHorizontal.class);
        target.txt_deposit_info = Utils.findRequiredViewAsType(source, R.id.txt_deposit_info, "field 'txt_deposit_info'", TextView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.layout_empty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    }

    /**
     * Kept so unbind can remove the click listener installed above.
     */
    private View viewSource;
    @Override
    public void unbind() {
        // The target is held in a local before the base unbind runs; every bound field is then
        // nulled so the activity no longer holds the views.
        T target = this.target;
        super.unbind();

        target.btCz = null;
        target.etMoney = null;
        target.txt_money = null;
        target.rdg_pay_type = null;
        target.fvh_register = null;
        target.txt_deposit_info = null;
        target.recycler_view = null;
        target.layout_empty = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
