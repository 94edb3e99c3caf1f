/*
 * Shows a paged list of messages. initData asks the presenter for the first page with cursor "0",
 * the presenter hands each parsed page to showMessages, and the adapter appends it and later asks
 * for the next page through onLoadMore with the last message id. Pull-to-refresh clears the
 * adapter before reloading from "0", so the reload is appended as a first page. Tapping a row with
 * a non-empty link opens the web page activity with that message's title and link.
 */
package com.nk.lq.bike.views.main.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.MessageBean;
import com.nk.lq.bike.mvp.BindPresenter;

import java.util.List;

/**
 * Serves as both the pull-to-refresh listener and the adapter's load-more listener; each path ends
 * in MessagePresenter.loadMessages with the same page size.
 */
@BindPresenter(presenterClass = MessagePresenter.class)
public class MessageActivity extends RxBaseActivity<MessagePresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreAdapter.OnLoadMoreListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * One value for the adapter's load-more setup and for every request, so a page shorter than
     * this is read as the last one.
     */
    int pageSize = 10;
    MessageAdapter adapter;

    @Override
    public void onLoadMore(int pageSize, String lastId) {
        // lastId, the last loaded message's id, is the cursor.
        getPresenter().loadMessages(lastId, pageSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar(getString(R.string.msg_title), true);
        getPresenter().loadMessages("0", pageSize);
        swipe_refresh_layout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        adapter = new MessageAdapter(this);
        // Registers this activity for load-more with the same page size the requests use.
        adapter.enableLoadMore(pageSize, this);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The link is read from the adapter's current list at tap time; a null or empty
                // link makes the tap do nothing.
                String url = adapter.getMessage(position).getLink();
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", adapter.getMessage(position).getTitle());
                    bundle.putString("url", url);
                    IntentUtils.startActivity(MessageActivity.this, BaseH5Activity.class, bundle);
                }
            }
        });

    }

    public void showMessages(List<MessageBean> list) {
        // Stops the refresh spinner on every result, including an empty page, since the presenter
        // always calls here on success.
        swipe_refresh_layout.setRefreshing(false);
        adapter.appendMessages(list);
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the reload's append start at index 0, which resets the footer and
        // refreshes the whole list.
        adapter.clearMessages();
        getPresenter().loadMessages("0", pageSize);
    }
}
