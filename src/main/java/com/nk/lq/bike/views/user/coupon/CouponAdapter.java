/*
 * Shows coupons in a RecyclerView. setCoupons copies the given list into the adapter's own list
 * and redraws every row. Each row shows the name, the description, and the start and end times
 * joined by a separator.
 */
package com.nk.lq.bike.views.user.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.lq.bike.R;
import com.nk.lq.bike.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    /**
     * Owned by the adapter: callers' lists are copied in, so changing them later has no effect
     * until setCoupons is called again.
     */
    private final List<CouponBean> coupons = new ArrayList<CouponBean>();

    /**
     * Replaces the list; null (no coupons) empties it.
     */
    public void setCoupons(List<CouponBean> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
        // The whole list was replaced, so every row is marked as possibly changed.
        notifyDataSetChanged();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        CouponBean coupon = coupons.get(position);
        holder.tv_name.setText(coupon.getName());
        holder.tv_desc.setText(coupon.getDesc());
        holder.tv_time.setText(coupon.getStartTime() + " 至 " + coupon.getEndTime());
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Finds the three text views once per inflated row, so binding only sets text.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_desc;
        TextView tv_time;

        CouponViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
