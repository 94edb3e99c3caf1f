/*
 * Backs the credit history list. The activity passes each page of CreditBean rows to addItems,
 * which appends them to items and updates the load-more footer. getLoadMoreParam gives the base
 * adapter the cid of the last row as the cursor for the next request. Every row uses one layout
 * and one holder, and bindItem chooses the sign and colour of each credit change.
 */
package com.nk.lq.bike.views.user.credit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.bean.CreditBean;
import com.nk.lq.bike.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class CreditAdapter extends BaseLoadMoreAdapter {
    /**
     * Only ever appended to, by addItems; data positions index straight into this list.
     */
    List<CreditBean> items = new ArrayList<>();

    public CreditAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createFixedViewHolder(View convertView, int viewType) {
        return wrapView(convertView, viewType);
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CreditViewHolder) holder, position);
    }

    @Override
    public String getLoadMoreParam() {
        // Reads get(size - 1), so it needs at least one loaded row; with 20 rows loaded it returns
        // the cid of row 19.
        return items.get(items.size() - 1).getCid();
    }

    @Override
    public int getItemType(int position) {
        // All data rows report the same type, so createItemViewHolder always builds a
        // CreditViewHolder.
        return TYPE_RESERVED;
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    public CreditViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_credit, parent, false);
        return new CreditViewHolder(view);
    }

    public void bindItem(CreditViewHolder holder, int position) {
        CreditBean bean = items.get(position);

        // Zero counts as a gain: a credit of 5 shows "+5" in black, 0 shows "+0", and -10 shows
        // "-10" in red, since a negative number already carries its minus sign.
        if (bean.getCredit() >= 0) {
            holder.creditView.setText("+" + bean.getCredit());
            holder.creditView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.creditView.setText(bean.getCredit() + "");
            holder.creditView.setTextColor(context.getResources().getColor(R.color.text_red));
        }

        holder.descView.setText(bean.getDesc());
        holder.timeView.setText(bean.getTime());
    }

    public void addItems(List<CreditBean> list) {
        // Only on the first page is the footer put in Loading state; a short page still switches
        // it to TheEnd further down.
        if (items.size() == 0) setFooterState(LoadingFooter.State.Loading);
        int position = items.size();
        items.addAll(list);
        if (position == 0) {
            // A full refresh is used for the first page because no rows were shown before.
            notifyDataSetChanged();
        } else {
            // With 10 items already shown and a 10-item page, this notifies positions 10 to 19.
            notifyPageInserted(position, list.size());
        }
        // a page shorter than the page size means there is nothing more to load
        if (list.size() < pageSize) {
            setFooterState(LoadingFooter.State.TheEnd);
        }
    }

    public CreditViewHolder wrapView(View view, int viewType) {
        CreditViewHolder holder = new CreditViewHolder(view);
        return holder;
    }

    class CreditViewHolder extends RecyclerView.ViewHolder {
        TextView descView, timeView, creditView;

        public CreditViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.txt_credit_desc);
            timeView = (TextView) itemView.findViewById(R.id.txt_credit_time);
            creditView = (TextView) itemView.findViewById(R.id.txt_credit_credit);
        }
    }
}
