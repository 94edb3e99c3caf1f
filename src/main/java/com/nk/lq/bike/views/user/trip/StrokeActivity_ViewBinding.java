/*
 * Connects StrokeActivity's fields and click handlers to its layout. The constructor finds each
 * required view and casts it to its field's type. It keeps the three clickable views and gives
 * each a debouncing listener that calls start, end or find on the target; the list view gets no
 * listener. unbind clears the fields and detaches the listeners.
 */
package com.nk.lq.bike.views.user.trip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class StrokeActivity_ViewBinding<T extends StrokeActivity> extends RxBaseActivity_ViewBinding<T> {
    /**
     * These three references exist only so unbind can detach the listeners; unbind nulls them, so
     * it must run only once.
     */
    private View startView;
    private View endView;
    private View findView;

    public StrokeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so a
        // missing view shows up at bind time, not at first use.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'start'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        startView = view;
        // Debouncing drops a repeat tap that arrives before the first has been handled, so a quick
        // double tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.start();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'end'");
        target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
        endView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.end();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_find, "field 'btFind' and method 'find'");
        target.btFind = Utils.castView(view, R.id.bt_find, "field 'btFind'", Button.class);
        findView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.find();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind(), so the clearing below does not rely on
        // this.target afterwards.
        T target = this.target;
        
        super.unbind();

        target.tvStart = null;
        target.tvEnd = null;
        target.btFind = null;
        target.recyclerView = null;

        // Removing the listeners stops the views holding the target through the anonymous classes
        // that captured it.
        startView.setOnClickListener(null);
        startView = null;
        endView.setOnClickListener(null);
        endView = null;
        findView.setOnClickListener(null);
        findView = null;
    }
}
