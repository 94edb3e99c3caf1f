/*
 * Feeds a RecyclerView a fixed menu of six rows, each a title with a left icon taken by adapter
 * position from two parallel resource arrays. onCreateViewHolder inflates a row and hands it the
 * click listener held at that moment, and onBindViewHolder casts the holder to MenuViewHolder and
 * binds it by position. A click reaches the adapter's current listener with the row's adapter
 * position, but only if a listener was already set when that row's holder was created, so
 * setOnItemClickListener should be called before the list is first laid out.
 */
package com.nk.lq.bike.views.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.nk.lq.bike.R;

public class MineMenuAdapter extends RecyclerView.Adapter {

    /**
     * Parallel to titles: entry i of each array forms row i, and getItemCount counts titles, so
     * both arrays must keep the same length and order.
     */
    private int[] icons = {R.mipmap.icon_wallet, R.mipmap.icon_trip, R.mipmap.icon_coupon, R.mipmap.icon_credit, R.mipmap.icon_invite, R.mipmap.icon_set};
    private int[] titles = {R.string.my_wallet, R.string.my_trip, R.string.my_coupon, R.string.my_credit, R.string.my_invite, R.string.set_app};

    private OnItemClickListener listener;

    private Context context;

    public MineMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        OnItemClickListener listener;

        public MenuViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_name);
            this.listener = listener;
            itemView.setOnClickListener(this);
            // The row is inflated with no parent, so it has no layout params of its own; these
            // make it span the list width.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        }

        public void bind(int position) {
            title.setText(titles[position]);
            Drawable drawable = context.getResources().getDrawable(icons[position]);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size first or the icon would draw at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(drawable, null, null, null);

        }

        @Override
        public void onClick(View v) {
            // The null check uses the listener captured at creation, but the call goes to the
            // adapter's field, so a listener replaced later still receives the clicks.
            if (listener != null) {
                MineMenuAdapter.this.listener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.item_use_list, null);
        MenuViewHolder holder = new MenuViewHolder(itemView, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MenuViewHolder) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(MenuViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }
}
