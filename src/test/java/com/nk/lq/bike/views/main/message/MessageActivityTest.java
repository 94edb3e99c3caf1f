/*
 * Tests the message list: paging against the test server, pull-to-refresh, a reload that fails,
 * row binding and taps. messages() logs in and adds numbered messages, and returns them newest
 * first in the order the list shows them. The list fetches ten at a time and passes the id of the
 * last row shown as start. A short page ends paging and switches the footer to TheEnd. Counting
 * the server's requests confirms that no page is fetched past the end.
 */
package com.nk.lq.bike.views.main.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.bean.MessageBean;
import com.nk.lq.bike.http.HttpClientReset;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.widget.LoadingFooter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MessageActivityTest extends AppTestBase {
    static final String PHONE = "13800000001";

    private List<MessageBean> messages(int n) {
        login(PHONE);
        List<MessageBean> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each message is added at index 0, so the list comes back reversed. Only message n-2
            // gets a link; with three messages that is row 1.
            added.add(0, server.addMessage(PHONE, "标题" + i, "内容" + i, i == n - 2 ? "http://127.0.0.1/m.html" : "",
                    "http://127.0.0.1/p" + i + ".png"));
        }
        return added;
    }

    /** Scrolls to the footer and waits for the next page. */
    private void loadMore(RecyclerView list, int count) {
        // The last adapter item is the footer, and scrolling it into view triggers the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> ((MessageAdapter) list.getAdapter()).getDataCount() == count);
    }

    @Test
    public void pagesByLastIdUntilShortPageAndRefreshReloads() {
        List<MessageBean> all = messages(25);
        MessageActivity a = start(MessageActivity.class, null);
        await(() -> a.adapter.getDataCount() == 10);
        // The first page starts at "0".
        assertEquals("{\"start\":\"0\",\"limit\":\"10\"}", server.lastRequest("user/message").body);
        assertEquals(LoadingFooter.State.Loading, a.adapter.footerView.getState());
        // Each inserted range is recorded as start+count so that it can be checked after paging.
        List<String> inserted = insertions(a.adapter);
        loadMore(a.recycler_view, 20);
        // The second page starts after the tenth row, all.get(9).
        assertTrue(server.lastRequest("user/message").body.contains("\"start\":\"" + all.get(9).getId() + "\""));
        loadMore(a.recycler_view, 25);
        assertEquals(LoadingFooter.State.TheEnd, a.adapter.footerView.getState());
        // Twenty-five messages arrive as pages of 10, 10 and 5, and the short page of 5 ends
        // paging.
        assertEquals("[10+10, 20+5]", inserted.toString());
        for (int i = 0; i < 25; i++) {
            assertEquals(all.get(i).getId(), a.adapter.getMessage(i).getId());
        }
        a.recycler_view.scrollToPosition(25);
        // Lets any pending work run. Showing the footer again after the end still leaves exactly
        // three requests.
        await(() -> true);
        assertEquals(3, server.requests().size());

        MessageBean fresh = server.addMessage(PHONE, "新消息", "", "", "");
        // The listener is read by reflection so the test can refresh the way a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(a.swipe_refresh_layout, "mListener");
        pull.onRefresh();
        await(() -> a.adapter.getDataCount() == 10 && fresh.getId().equals(a.adapter.getMessage(0).getId()));
        assertEquals("{\"start\":\"0\",\"limit\":\"10\"}", server.lastRequest("user/message").body);
        assertEquals(LoadingFooter.State.Loading, a.adapter.footerView.getState());
        assertFalse(a.swipe_refresh_layout.isRefreshing());

        // a reload that fails leaves no old rows on screen to bind or tap
        PreferenceStore.putString("api_base_url", "http://127.0.0.1:1/");
        HttpClientReset.reset();
        pull.onRefresh();
        await(() -> app.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        // The only child left is the empty view; no old rows remain.
        assertEquals(a.adapter.emptyView, a.recycler_view.getChildAt(0));
    }

    @Test
    public void rowsShowTheMessageAndOpenTheirLink() {
        List<MessageBean> all = messages(3);
        MessageActivity a = start(MessageActivity.class, null);
        await(() -> a.adapter.getDataCount() == 3);
        View row = a.recycler_view.getChildAt(1);
        assertEquals("标题1", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("内容1", ((TextView) row.findViewById(R.id.txt_desc)).getText().toString());
        // The date shows the first ten characters of the creation time.
        assertEquals(all.get(1).getCreateTime().substring(0, 10),
                ((TextView) row.findViewById(R.id.txt_create_time)).getText().toString());
        // An image load request is set as the tag of the coupon image.
        assertTrue(row.findViewById(R.id.img_coupon).getTag() instanceof Request);

        // Row 0 holds a message without a link, so tapping it starts nothing.
        a.recycler_view.getChildAt(0).findViewById(R.id.layout_bg).performClick();
        assertNull(nextStarted());
        row.findViewById(R.id.layout_bg).performClick();
        Intent page = nextStarted();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("标题1", page.getStringExtra("name"));
        assertEquals("http://127.0.0.1/m.html", page.getStringExtra("url"));
    }

    /** A screen tall enough to show the footer after each page keeps loading until the end. */
    @Test
    @Config(qualifiers = "h5000dp")
    public void footerStillShownAfterAPageLoadsTheNext() {
        // On a 5000dp-tall screen the footer stays visible after each page, so every page loads
        // the next until three requests have brought in all 25.
        List<MessageBean> all = messages(25);
        MessageActivity a = start(MessageActivity.class, null);
        await(() -> a.adapter.getDataCount() == 25);
        assertEquals(3, server.requests().size());
        RecyclerView list = a.recycler_view;
        // Every child except the last is a message row bound to its own adapter position.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            View row = list.getChildAt(i);
            assertEquals(all.get(list.getChildAdapterPosition(row)).getTitle(),
                    ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        }
        assertEquals(a.adapter.footerView, list.getChildAt(list.getChildCount() - 1));
    }
}
