/*
 * Binds the button of DepositOkActivity and sends its clicks to click(); unbind clears the field
 * and removes the listener.
 */
package com.nk.lq.bike.views.user.wallet.deposit;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class DepositOkActivity_ViewBinding<T extends DepositOkActivity> extends RxBaseActivity_ViewBinding<T> {
    public DepositOkActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The one view found here is both the bound field and the click source; binding fails with
        // this text if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.bt_authentication, "field 'bt_authentication' and method 'click'");
        target.bt_authentication = Utils.castView(view, R.id.bt_authentication, "field 'bt_authentication'", Button.class);
        viewSource = view;
        // Debounced so a quick double tap does not run click twice.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();

            }

        });
    }

    private View viewSource;
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.bt_authentication = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
