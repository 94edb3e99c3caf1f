/*
 * Holds the loaded payment rows and draws each one as an item_pay row within BaseLoadMoreAdapter's
 * paging. The base class calls createItemViewHolder, bindDataHolder, getDataCount and
 * getLoadMoreParam. appendPays grows payList page by page and sets the loading footer. The
 * activity clears payList directly before each new search.
 */
package com.nk.lq.bike.views.user.wallet.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.bean.PayDetailBean;
import com.nk.lq.bike.util.DecimalUtils;
import com.nk.lq.bike.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseLoadMoreAdapter {
    /**
     * Package-visible so that PayListActivity.find can clear it; the base class learns its size
     * only through getDataCount.
     */
    List<PayDetailBean> payList;
    /**
     * Clicks are wired in bindPay only when this is non-null at bind time.
     */
    ItemClickListener itemClickListener;

    public PayListAdapter(Context context) {
        super(context);
        payList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflatePayViewHolder(parent, viewType);
    }

    public PayViewHolder inflatePayViewHolder(ViewGroup parent, int viewType) {
        return new PayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay, parent, false));
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        bindPay((PayViewHolder) holder, position);
    }

    public void bindPay(PayViewHolder viewHolder, final int position) {
        PayDetailBean payDetailBean = payList.get(position);
        viewHolder.nameText.setText(payDetailBean.getPayName());
        // Amounts are divided by 100 as a float before display, so 1250 becomes 12.5. The currency
        // suffix is appended after DecimalUtils strips trailing zeros.
        viewHolder.moneyText.setText(DecimalUtils.stripTrailingZeros((String.valueOf(payDetailBean.getPayMoney()/100f)))+"元");
        viewHolder.timeText.setText(payDetailBean.getPayTime());
        viewHolder.typeText.setText(payDetailBean.getPayType());

        if (itemClickListener != null){
            viewHolder.bgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound, not one looked up at
                    // click time.
                    itemClickListener.onItemClick(v,position);
                }
            });
        }
    }

    /**
     * The first page sets the footer to Loading and refreshes it. Later pages notify an insert
     * that starts at the old size: with 10 rows, a new page is inserted from 10.
     */
    public void appendPays(List<PayDetailBean> pageList) {
        if (payList.size() == 0){
            setFooterState(LoadingFooter.State.Loading);
        }
        int startPos = payList.size();
        payList.addAll(pageList);
        if (startPos == 0){
            notifyDataSetChanged();
        }else {
            notifyPageInserted(startPos, pageList.size());
        }
        // pageSize comes from enableLoadMore. With 10, a page of 7 rows, or an empty page,
        // switches the footer to TheEnd.
        if (pageList.size() < pageSize) {
            setFooterState(LoadingFooter.State.TheEnd);
        }
    }


    @Override
    public RecyclerView.ViewHolder createFixedViewHolder(View view, int viewType) {
        return newPayViewHolder(view, viewType);
    }

    /**
     * Wraps a view the base class already holds in a PayViewHolder, so the same field lookups
     * apply to it.
     */
    public PayViewHolder newPayViewHolder(View view, int viewType) {
        return new PayViewHolder(view);
    }

    @Override
    public String getLoadMoreParam() {
        return payList.get(payList.size() - 1).getId();
    }

    @Override
    public int getDataCount() {
        return payList.size();
    }

    @Override
    public int getItemType(int position) {
        // Every row reports the same view type.
        return TYPE_RESERVED;
    }

    /**
     * Looks up the four text views and the clickable background once per row view, so binding only
     * has to set text.
     */
    class PayViewHolder extends RecyclerView.ViewHolder {
        TextView moneyText;
        TextView nameText;
        TextView timeText;
        TextView typeText;
        View bgLayout;

        public PayViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.txt_pay_money);
            nameText = (TextView) itemView.findViewById(R.id.txt_pay_name);
            timeText = (TextView) itemView.findViewById(R.id.txt_pay_time);
            typeText = (TextView) itemView.findViewById(R.id.txt_pay_type);
            bgLayout = itemView.findViewById(R.id.layout_bg);
        }
    }

    public static abstract class ItemClickListener{
        public abstract void onItemClick(View view, int position);
    }
}
