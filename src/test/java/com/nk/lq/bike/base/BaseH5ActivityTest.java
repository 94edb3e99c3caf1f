/*
 * Starts BaseH5Activity with a name and a url extra. It checks that the name becomes the toolbar
 * title, that the url is loaded into the WebView and that a loading dialog shows. It then calls
 * the WebView's client directly: a followed link must load in the same view, and the page-finished
 * callback must close the dialog.
 */
package com.nk.lq.bike.base;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseH5ActivityTest extends AppTestBase {

    @Test
    public void showsNameLoadsUrlKeepsLinksAndClosesLoading() {
        Intent intent = new Intent(app, BaseH5Activity.class).putExtra("name", "信用规则")
                .putExtra("url", "https://app.vendor.example/html/xinyong.html");
        BaseH5Activity a = start(BaseH5Activity.class, intent);
        assertEquals("信用规则", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        ShadowWebView web = shadowOf(a.webView);
        assertEquals("https://app.vendor.example/html/xinyong.html", web.getLastLoadedUrl());
        // The latest dialog here is the one shown on start, the same one checked again after
        // onPageFinished.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        WebViewClient client = web.getWebViewClient();
        // true means the page handled the link itself, and the shadow's last loaded URL shows it
        // loaded in this WebView.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "https://app.vendor.example/html/help.html"));
        assertEquals("https://app.vendor.example/html/help.html", web.getLastLoadedUrl());
        client.onPageFinished(a.webView, "https://app.vendor.example/html/help.html");
        assertFalse(loading.isShowing());
    }
}
