/*
 * Shows the recharge amounts as selectable tiles for DepositActivity's mode 2 and tracks which one
 * is selected. Every row uses one view holder whose text is the amount in hundredths divided by
 * 100. Tapping a tile moves the selection and redraws the list, and DepositActivity reads the
 * chosen item through getItem(selected).
 */
package com.nk.lq.bike.views.user.wallet.deposit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.bean.RechargeBean;
import com.nk.lq.bike.util.DecimalUtils;
import com.nk.lq.bike.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class DepositAdapter extends BaseLoadMoreAdapter {
    List<RechargeBean> items = new ArrayList<>();
    /**
     * Index of the highlighted tile, read by DepositActivity.startPay; it starts at 0, so the
     * first tile counts as chosen without a tap.
     */
    int selected = 0;
    public DepositAdapter(Context context) {
        super(context);
    }

    @Override
    public MoneyViewHolder createFixedViewHolder(View view, int type) {
        return new MoneyViewHolder(view);
    }

    @Override
    public MoneyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MoneyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deposit, parent, false));
    }

    @Override
    public String getLoadMoreParam() {
        return "0";
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getItemType(int position) {
        return TYPE_RESERVED;
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        bindMoneyHolder((MoneyViewHolder) holder, position);
    }

    class MoneyViewHolder extends RecyclerView.ViewHolder {
        TextView moneyText;
        public MoneyViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.txt_money);
        }
    }

    public void bindMoneyHolder(MoneyViewHolder holder, final int position) {
        final RechargeBean item = items.get(position);
        // An amount of 5000 shows as 50 once trailing zeros are stripped.
        holder.moneyText.setText(DecimalUtils.stripTrailingZeros(item.getMoney() / 100f + ""));
        // Both branches set background and color, since a recycled holder may still carry the
        // other look.
        if (selected == position) {
            holder.moneyText.setBackgroundResource(R.drawable.box_bottom_main_5);
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.moneyText.setBackgroundResource(R.drawable.box_bottom_white_5);
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.moneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is redrawn, not just the tapped row, so the previously
                // highlighted tile loses its highlight.
                selected = position;
                notifyDataSetChanged();
            }
        });
    }

    public RechargeBean getItem(int position) {
        if (items == null) return null;
        return items.get(position);
    }

    /**
     * The first batch triggers a full refresh and later batches insert only their range, so 4
     * existing items plus 3 new ones give notifyItemRangeInserted(4, 3). A batch shorter than
     * pageSize marks the footer as the end.
     */
    public void addItems(List<RechargeBean> list) {
        if (items.size() == 0) setFooterState(LoadingFooter.State.Loading);
        int oldSize = items.size();
        items.addAll(list);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, list.size());
        }
        if (list.size() < pageSize) setFooterState(LoadingFooter.State.TheEnd);
    }
}
