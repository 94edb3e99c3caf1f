/*
 * Holds the message rows for a list with a load-more footer. appendMessages adds each page and
 * chooses between a full refresh and a range insert, and marks the end when a page comes up short.
 * bindItem fills a row and sends clicks to the listener. getLoadMoreParam returns the last
 * message's id as the next page's cursor. Every data row uses TYPE_RESERVED and the single
 * item_message layout.
 */
package com.nk.lq.bike.views.main.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.bean.MessageBean;
import com.nk.lq.bike.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseLoadMoreAdapter {

    OnItemClickListener listener;
    /**
     * The only data the rows read; appendMessages grows it and clearMessages empties it.
     */
    List<MessageBean> messages = new ArrayList<>();

    public MessageAdapter(Context context) {
        super(context);
    }

    public abstract static class OnItemClickListener {

        public abstract void onItemClick(View view, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView descView;
        TextView createTimeView;
        ImageView couponView;
        View layoutView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_name);
            descView = (TextView) itemView.findViewById(R.id.txt_desc);
            couponView = (ImageView) itemView.findViewById(R.id.img_coupon);
            createTimeView = (TextView) itemView.findViewById(R.id.txt_create_time);
            layoutView = itemView.findViewById(R.id.layout_bg);
        }
    }

    @Override
    public RecyclerView.ViewHolder createFixedViewHolder(View view, int type) {
        // Wraps an already created view in an ItemViewHolder, ignoring the type.
        return createViewHolder(view, type);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return inflateViewHolder(parent, type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The position is captured as a final value in the click handler, so a click reports the
     * position the row had when it was bound.
     */
    public void bindItem(ItemViewHolder holder, final int position) {
        MessageBean bean = messages.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.descView.setText(bean.getDesc());
        // Shows only the part of the create time before its first space; a value with no space
        // gives indexOf -1, which substring rejects with an exception.
        holder.createTimeView.setText(bean.getCreateTime().substring(0, bean.getCreateTime().indexOf(" ")));
        Glide.with(context).load(bean.getPicUrl()).into(holder.couponView);
        // A click handler is attached only if a listener was set when the row was bound.
        if (listener != null) {
            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    public void appendMessages(List<MessageBean> list) {
        // An empty list means a first page, either the first load or the one after clearMessages,
        // so the footer goes back to Loading and an earlier end state is dropped.
        if (messages.size() == 0) {
            setFooterState(LoadingFooter.State.Loading);
        }
        int startIndex = messages.size();
        messages.addAll(list);
        // The first page refreshes everything. Later pages notify a range starting at the old
        // count: 10 old items plus 10 new gives notifyItemRangeInserted(10, 10).
        if (startIndex == 0) {
            notifyDataSetChanged();
        } else {
            notifyPageInserted(startIndex, list.size());
        }
        // Any page shorter than the page size, including an empty one, ends paging; with a page
        // size of 10, a page of 7 sets TheEnd.
        if (list.size() < pageSize) {
            setFooterState(LoadingFooter.State.TheEnd);
        }
    }

    public ItemViewHolder createViewHolder(View view, int type) {
        return new ItemViewHolder(view);
    }

    @Override
    public String getLoadMoreParam() {
        // Supplies the lastId that onLoadMore receives; it needs at least one message in the list.
        return messages.get(messages.size() - 1).getId();
    }

    @Override
    public int getDataCount() {
        return messages.size();
    }

    @Override
    public int getItemType(int position) {
        return TYPE_RESERVED;
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public MessageBean getMessage(int position) {
        if (messages == null) return null;
        return messages.get(position);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int type) {
        // Inflates against the parent to get its layout params but without attaching, since the
        // RecyclerView adds the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    /**
     * The caller reloads right after, and the next appendMessages starts at index 0 and refreshes
     * everything.
     */
    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }
}
