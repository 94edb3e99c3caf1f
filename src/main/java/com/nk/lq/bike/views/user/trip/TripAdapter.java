/*
 * Holds the loaded trips and draws each as a row of date, bike number, duration and fee. addTrips
 * appends a page, chooses a full refresh or a ranged insert notice, and moves the footer to its
 * end state when a page comes back short. getLoadMoreParam gives the last trip's order id as the
 * cursor for the next page. Every row uses the reserved item type and the TripViewHolder below.
 */
package com.nk.lq.bike.views.user.trip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.bean.TripBean;
import com.nk.lq.bike.util.DecimalUtils;
import com.nk.lq.bike.util.TimeUtils;
import com.nk.lq.bike.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

public class TripAdapter extends BaseLoadMoreAdapter {
    /**
     * StrokeActivity.find() clears this list directly and then calls notifyDataSetChanged itself.
     */
    List<TripBean> trips = new ArrayList<>();
    TripItemClickListener listener;

    public TripAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createFixedViewHolder(View view, int viewType) {
        return makeViewHolder(view, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public String getLoadMoreParam() {
        // Needs at least one trip: on an empty list this reads index -1 and throws
        // IndexOutOfBoundsException.
        return trips.get(trips.size() - 1).getOrderId();
    }

    @Override
    public int getDataCount() {
        return trips.size();
    }

    @Override
    public int getItemType(int position) {
        return TYPE_RESERVED;
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TripViewHolder) holder, position);
    }

    public void bindItem(TripViewHolder holder, final int position) {
        TripBean trip = trips.get(position);
        holder.dateView.setText("使用时间：" + trip.getCreateAt());
        holder.orderView.setText("车辆编号：" + trip.getBid());
        // timeLong is a numeric string divided by 60 at scale 0, so "120" gives 2; an empty string
        // counts as 0, and non-numeric text makes parseLong throw.
        holder.timeView.setText("使用时长：" + TimeUtils.formatDuration((int) DecimalUtils.divide(
                TextUtils.isEmpty(trip.getTimeLong()) ? 0f : Long.parseLong(trip.getTimeLong()), 60f,
                0)));
        // payMoney is divided by 100: 250 gives "2.5" and 1200 gives "12.0" before
        // stripTrailingZeros.
        holder.moneyView
                .setText("使用费用：" + DecimalUtils
                        .stripTrailingZeros(String.valueOf(trip.getPayMoney() / 100f)) + "元");
        // position is captured at bind time; a recycled holder is bound again and gets a new
        // listener with its new position.
        if (listener != null)
            holder.bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
    }

    public void addTrips(List<TripBean> trips) {
        // The footer is set to Loading only when a page arrives into an empty list.
        if (this.trips.size() == 0) {
            setFooterState(LoadingFooter.State.Loading);
        }
        int oldSize = this.trips.size();
        this.trips.addAll(trips);

        // newSize is the size of the incoming page, not of the whole list; with a pageSize of 10,
        // a page of 7 or 0 sets TheEnd.
        int newSize = trips.size();
        // A list that was empty gets a full refresh; otherwise only the new range is reported, so
        // 10 old plus 10 new reports 10 rows from position 10.
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyPageInserted(oldSize, newSize);
        }
        if (newSize < pageSize) {
            setFooterState(LoadingFooter.State.TheEnd);
        }
    }

    public TripViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new TripViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_stroke_list, parent, false));
    }

    public TripViewHolder makeViewHolder(View view, int viewType) {
        return new TripViewHolder(view);
    }

    /**
     * Finds the row's views once per holder, so bindItem only has to set text and the listener.
     */
    class TripViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;

        TextView orderView;

        TextView timeView;

        TextView moneyView;

        View bgView;

        public TripViewHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.txt_trip_date);
            orderView = (TextView) view.findViewById(R.id.txt_trip_order);
            timeView = (TextView) view.findViewById(R.id.txt_trip_time);
            moneyView = (TextView) view.findViewById(R.id.txt_trip_money);
            bgView = view.findViewById(R.id.layout_bg);
        }
    }

    public static abstract class TripItemClickListener {
        public abstract void onItemClick(View view, int position);
    }
}
