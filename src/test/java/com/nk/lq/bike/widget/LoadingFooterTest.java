/*
 * Checks LoadingFooter's state switching and the load-more adapter's empty view. The footer holds
 * a loading, an end and a network-error view, created as states first need them, with at most one
 * visible. Reflection reads those private children to check which one shows.
 */
package com.nk.lq.bike.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nk.lq.bike.AppTestBase;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.views.main.message.MessageActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class LoadingFooterTest extends AppTestBase {

    /**
     * Returns the visibility of a footer child read by reflection. A child not yet created counts
     * as GONE.
     */
    private static int shown(LoadingFooter footer, String field) {
        View view = ReflectionHelpers.getField(footer, field);
        return view == null ? View.GONE : view.getVisibility();
    }

    /**
     * Fails unless only the named child is visible and the other two are gone. Null means none is
     * visible.
     */
    private static void assertShown(LoadingFooter footer, String field) {
        for (String f : new String[]{"loadingView", "endView", "networkErrorView"}) {
            assertEquals(f, f.equals(field) ? View.VISIBLE : View.GONE, shown(footer, f));
        }
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        // This rider has no messages, so the first load ends in TheEnd and the list shows only the
        // adapter's empty view.
        login("13800000004");
        RecyclerView list = start(MessageActivity.class, null).findViewById(R.id.recycler_view);
        BaseLoadMoreAdapter adapter = (BaseLoadMoreAdapter) list.getAdapter();
        await(() -> adapter.footerView.getState() == LoadingFooter.State.TheEnd);
        assertEquals(1, list.getChildCount());
        assertSame(adapter.emptyView, list.getChildAt(0));
    }

    @Test
    public void statesInflateOnceAndSwitch() {
        LoadingFooter footer = new LoadingFooter(app);
        assertShown(footer, null);
        footer.setState(LoadingFooter.State.Loading);
        assertShown(footer, "loadingView");
        // The loading view is kept to prove that returning to Loading reuses it. The child count
        // of 3 shows each state's view was created only once.
        View loading = ReflectionHelpers.getField(footer, "loadingView");
        footer.setState(LoadingFooter.State.TheEnd);
        assertShown(footer, "endView");
        footer.setState(LoadingFooter.State.NetWorkError);
        assertShown(footer, "networkErrorView");
        footer.setState(LoadingFooter.State.Loading);
        assertShown(footer, "loadingView");
        assertSame(loading, ReflectionHelpers.getField(footer, "loadingView"));
        assertEquals(3, footer.getChildCount());
        // Normal hides all three children.
        footer.setState(LoadingFooter.State.Normal);
        assertShown(footer, null);
    }
}
