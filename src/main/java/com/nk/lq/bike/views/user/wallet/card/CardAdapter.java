/*
 * Supplies the rows of the card grid. Each row shows one CardBean's duration and price, and one
 * row at a time is highlighted as the selection CardActivity buys. cards holds the data in arrival
 * order and selectedPosition indexes into it; tapping a row moves the index and redraws every row
 * so the old highlight clears. Footer state and pageSize come from BaseLoadMoreAdapter, and
 * addCards sets the footer to TheEnd when a batch is shorter than a page.
 */
package com.nk.lq.bike.views.user.wallet.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.bean.CardBean;
import com.nk.lq.bike.util.DecimalUtils;
import com.nk.lq.bike.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseLoadMoreAdapter {
    List<CardBean> cards = new ArrayList<CardBean>();
    /**
     * Starts at 0, so the first card is highlighted, and is bought if the user taps pay without
     * choosing.
     */
    int selectedPosition=0;

    public CardAdapter(Context context) {
        super(context);
    }

    public CardViewHolder newViewHolder(View view, int viewType) {
        return new CardViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createFixedViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public String getLoadMoreParam() {
        // This is a constant, so it does not change with the number of cards held.
        return "0";
    }

    public CardViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public int getItemType(int position) {
        // Every row has the same type, and getDataCount counts only cards, so each bound holder is
        // a CardViewHolder.
        return TYPE_RESERVED;
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {

        CardViewHolder viewHolder = (CardViewHolder) holder;
        bindCard(viewHolder, position);
    }

    @Override
    public int getDataCount() {
        return cards.size();
    }

    public void bindCard(CardViewHolder holder, final int position) {
        final CardBean cardBean = cards.get(position);
        // Duration is getHours divided by 86,400, and the price is getMoney in hundredths: values
        // of 2,592,000 and 1500 show as "30天/15元".
        holder.moneyText.setText(DecimalUtils.stripTrailingZeros(DecimalUtils.divideDefaultScale(cardBean.getHours(),86400f)+"") + "天/" + DecimalUtils.stripTrailingZeros((cardBean.getMoney()/100f) +"")+"元");

        holder.timeText.setText(cardBean.getDesc());

        if (selectedPosition==position){
            holder.bgLayout.setBackgroundResource(R.drawable.card_selected_pressed);
        }else {
            holder.bgLayout.setBackgroundResource(R.drawable.card_selected_normal);
        }
        holder.bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. notifyDataSetChanged rebinds every
                // row, so only the new position gets the pressed background.
                selectedPosition=position;
                notifyDataSetChanged();
            }
        });
    }

    public void addCards(List<CardBean> data) {
        // Only the first batch switches the footer to Loading and gets a full refresh. Later
        // batches are inserted after the pos rows already held; for example, 4 held plus 3 new
        // notifies positions 4 to 6.
        if (cards.size() == 0) {
            setFooterState(LoadingFooter.State.Loading);
        }
        int pos = cards.size();
        cards.addAll(data);
        if (pos == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(pos, data.size());
        }

        if (data.size() < pageSize) {
            setFooterState(LoadingFooter.State.TheEnd);
        }
    }

    /**
     * Indexes straight into cards, so callers must pass a position below getDataCount;
     * CardActivity checks for an empty list first.
     */
    public CardBean getItem(int position)
    {
        if (cards==null){
            return null;
        }else {
            return  cards.get(position);
        }
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        TextView moneyText, timeText;
        View bgLayout;

        public CardViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.txt_money);
            timeText = (TextView) itemView.findViewById(R.id.txt_time);
            bgLayout = itemView.findViewById(R.id.layout_bg);
        }
    }
}
