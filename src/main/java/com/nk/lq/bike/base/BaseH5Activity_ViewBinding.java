/*
 * Binds BaseH5Activity's web view on top of the toolbar binding. Unlike the toolbar, web_view is
 * required, so the lookup fails if the layout lacks it.
 */
package com.nk.lq.bike.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.nk.lq.bike.R;

public class BaseH5Activity_ViewBinding<T extends BaseH5Activity> extends RxBaseActivity_ViewBinding<T> {
    public BaseH5Activity_ViewBinding(T target, View source) {
        super(target, source);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() clears this.target.
        T target = this.target;
        super.unbind();

        target.webView = null;
    }
}
