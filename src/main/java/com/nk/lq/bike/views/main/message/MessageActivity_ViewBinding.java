/*
 * Binds MessageActivity's swipe-refresh layout and list by id after the base binding runs, and
 * clears both fields after the base unbind.
 */
package com.nk.lq.bike.views.main.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class MessageActivity_ViewBinding<T extends MessageActivity> extends RxBaseActivity_ViewBinding<T> {
    public MessageActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails with an exception naming the field when the id is missing from the
        // layout or the view has another type.
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.swipe_refresh_layout = null;
        target.recycler_view = null;
    }
}
