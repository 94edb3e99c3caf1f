/*
 * Sets and clears RxBaseActivity's toolbar field. The lookup is optional, so the field stays null
 * in layouts without a toolbar. unbind may run only once: it nulls target, and any later call
 * throws.
 */
package com.nk.lq.bike.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;

public class RxBaseActivity_ViewBinding<T extends RxBaseActivity> implements Unbinder {
    protected T target;

    public RxBaseActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        this.target = null;
    }
}
