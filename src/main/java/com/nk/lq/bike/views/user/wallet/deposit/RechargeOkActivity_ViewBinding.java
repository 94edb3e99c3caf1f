/*
 * Binds the balance text of RechargeOkActivity and routes taps on tv_deposit_ok to depositOk;
 * unbind nulls the field and removes the listener.
 */
package com.nk.lq.bike.views.user.wallet.deposit;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class RechargeOkActivity_ViewBinding<T extends RechargeOkActivity> extends RxBaseActivity_ViewBinding<T> {
    public RechargeOkActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.depositOkMoney = Utils.findRequiredViewAsType(source, R.id.deposit_ok_money, "field 'depositOkMoney'", TextView.class);
        View view;
        // This view serves only as a click source, so it is not stored on the target; the text
        // names the method in the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_deposit_ok, "method 'depositOk'");
        viewSource = view;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.depositOk();

            }

        });
    }

    private View viewSource;
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.depositOkMoney = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
