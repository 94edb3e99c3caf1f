/*
 * Base RecyclerView adapter that places an optional header at position 0, a paging footer at the
 * end, and an empty view when there is no data. Subclasses supply the data count, row types and
 * holders, and they always receive positions already shifted past the header. The footer stays
 * hidden until enableLoadMore. Once it is visible, binding it asks the listener for the next page
 * unless its state is TheEnd. getItemCount, getItemViewType and onCreateViewHolder must agree on
 * where these fixed rows sit.
 */
package com.nk.lq.bike.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nk.lq.bike.R;
import com.nk.lq.bike.widget.LoadingFooter;

public abstract class BaseLoadMoreAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * getItemType results pass straight through getItemViewType. A subclass row type of 0, -2 or
     * -3 would therefore be created as a header, footer or empty holder.
     */
    public final int TYPE_HEADER = 0;
    public final int TYPE_RESERVED = -1;
    public final int TYPE_FOOTER = -2;
    public final int TYPE_EMPTY = -3;
    public int pageSize;

    public View headerView;
    public LoadingFooter footerView;
    public LinearLayout emptyView;
    public OnLoadMoreListener loadMoreListener;

    public Context context;

    public BaseLoadMoreAdapter(Context context) {
        this.context = context;
        emptyView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_list_empty, null);
        footerView = new LoadingFooter(context);
        // Hidden by default, so lists without paging neither count nor show the footer.
        footerView.setVisibility(View.GONE);
    }

    public abstract int getDataCount();

    public abstract int getItemType(int position);

    public abstract String getLoadMoreParam();

    public abstract T createFixedViewHolder(View view, int viewType);

    public abstract T createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindDataHolder(T holder, int position);

    public void enableLoadMore(int pageSize, OnLoadMoreListener loadMoreListener) {
        this.pageSize = pageSize;
        this.loadMoreListener = loadMoreListener;
        this.footerView.setVisibility(View.VISIBLE);
    }

    // item count
    @Override
    public int getItemCount() {
        // without data only the optional header and the empty view are shown
        if (getDataCount() == 0) {
            // With a header and no data this gives 2: the header at 0 and the empty view at 1. The
            // footer is never counted while data is empty.
            return (headerView == null ? 0 : 1) + 1;
        }
        // For example, 10 rows plus a header plus a visible footer gives 12 items.
        return getDataCount() + (headerView == null ? 0 : 1) +
                (footerView.getVisibility() == View.VISIBLE ? 1 : 0);
    }

    // bind view holder
    @Override
    public void onBindViewHolder(T holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
            case TYPE_EMPTY:
                break;

            case TYPE_FOOTER:
                // Binding the footer is the load trigger, and it happens whenever the footer is
                // bound into view. No request is made after TheEnd, without a listener, or while
                // there is no data.
                if (this.footerView != null && footerView.getState() != LoadingFooter.State.TheEnd) {
                    if (this.loadMoreListener != null && getDataCount() > 0) {
                        this.loadMoreListener.onLoadMore(pageSize, getLoadMoreParam());
                    }
                }
                break;

            default:
                // Removes the header offset so the subclass sees a data index. With a header,
                // position 1 becomes index 0.
                bindDataHolder(holder, position - (headerView == null ? 0 : 1));
                break;
        }

    }

    /**
     * A later page's rows, inserted where the footer stood. The footer, now after them, is bound
     * again in place (its state as the payload), so one still in view asks for the next page.
     */
    public void notifyPageInserted(int start, int count) {
        notifyItemRangeInserted(start, count);
        // For example, with a header, 10 rows and the footer at 11, inserting 10 rows at 11 gives
        // 22 items. The footer moves to 21 and is rebound there.
        notifyItemChanged(getItemCount() - 1, footerView.getState());
    }

    public void setFooterState(LoadingFooter.State state) {
        if (footerView != null) {
            footerView.setState(state);
        }
    }

    // item view type
    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }

        // The last position is the empty view when there is no data, or the footer when it is
        // visible. Otherwise it falls through as an ordinary row.
        if (position == getItemCount() - 1) {
            if (getDataCount() == 0) {
                return TYPE_EMPTY;
            }
            if (footerView.getVisibility() == View.VISIBLE) {
                return TYPE_FOOTER;
            }
        }

        return getItemType(position - (headerView == null ? 0 : 1));
    }

    // create view holder
    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_EMPTY:
                return createFixedViewHolder(emptyView, TYPE_FOOTER);

            case TYPE_FOOTER:
                return createFixedViewHolder(footerView, TYPE_FOOTER);

            case TYPE_HEADER:
                return createFixedViewHolder(headerView, TYPE_HEADER);

            default:
                break;
        }

        // Any type that is not a fixed row is handed to the subclass with the parent for
        // inflation.
        return createItemViewHolder(parent, viewType);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int pageSize, String params);
    }
}
