/*
 * Binds the about screen's version label. The constructor finds the required view in source and
 * stores it in the target's field, and unbind clears that field after the base binding has
 * unbound.
 */
package com.nk.lq.bike.views.user.set.about;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends RxBaseActivity_ViewBinding<T> {
    public AboutActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        
        super.unbind();

        target.tvVersion = null;
    }
}
