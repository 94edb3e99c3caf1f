/*
 * Binds MainActivity's views by id and attaches its click handlers. Views without a handler are
 * looked up and cast straight into their fields. Clickable views are found as a View, cast into
 * their field where one exists, stored privately and given a debouncing listener. Handlers are
 * shared: tv_scan_qr and layout_register both call scanQr, and iv_head_icon, txt_user_credit_level
 * and btn_message all call onClick with the clicked view. unbind nulls every bound field on the
 * target, then detaches and drops the nine stored views.
 */
package com.nk.lq.bike.views.main;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;
import com.nk.lq.bike.widget.FlowViewHorizontal;

public class MainActivity_ViewBinding<T extends MainActivity> extends RxBaseActivity_ViewBinding<T> {
    /**
     * Each of these holds a clickable view only so unbind can remove its listener. btnMessageView
     * is the only one with no matching field on the target.
     */
    private View tvUserView;
    private View ivLocationView;
    private View tvScanQrView;
    private View ivPostView;
    private View ivRefreshView;
    private View ivHeadIconView;
    private View layoutRegisterView;
    private View txtUserCreditLevelView;
    private View btnMessageView;

    public MainActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // castView throws with the quoted description if the view at tv_user is not an ImageView.
        view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'user'");
        target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", ImageView.class);
        tvUserView = view;
        // Each anonymous listener captures target, so it keeps the activity reachable until unbind
        // detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.user();
            }
        });
        // The map view gets no listener here; only the field is set.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'location'");
        target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        ivLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.location();
            }
        });
        // scanQr is reachable from two views: this one and the layout_register card below.
        view = Utils.findRequiredView(source, R.id.tv_scan_qr, "field 'tvScanQr' and method 'scanQr'");
        target.tvScanQr = Utils.castView(view, R.id.tv_scan_qr, "field 'tvScanQr'", TextView.class);
        tvScanQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanQr();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_post, "field 'ivPost' and method 'post'");
        target.ivPost = Utils.castView(view, R.id.iv_post, "field 'ivPost'", ImageView.class);
        ivPostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.post();
            }
        });
        // rlTitleMain and tvNet are bound as fields only, with no click handler.
        target.rlTitleMain = Utils.findRequiredViewAsType(source, R.id.rl_title_main, "field 'rlTitleMain'", RelativeLayout.class);
        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
        // The refresh icon calls refresh through the same debouncing wrapper as the other
        // clickable views.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        ivRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });
        // drawerLayout is bound as a field only.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        // onClick receives the clicked view p0, so iv_head_icon, txt_user_credit_level and
        // btn_message can share one handler.
        view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon' and method 'onClick'");
        target.ivHeadIcon = Utils.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
        ivHeadIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNiceName = Utils.findRequiredViewAsType(source, R.id.tv_nice_name, "field 'tvNiceName'", TextView.class);
        // The list, bottom bar and flow view are bound as fields only, with no listeners.
        target.useListRecycler = Utils.findRequiredViewAsType(source, R.id.use_list_recycler, "field 'useListRecycler'", RecyclerView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.fvh_register = Utils.findRequiredViewAsType(source, R.id.fvh_register, "field 'fvh_register'", FlowViewHorizontal.class);
        // The layout_register card triggers the same scanQr as tv_scan_qr.
        view = Utils.findRequiredView(source, R.id.layout_register, "field 'layout_register' and method 'scanQr'");
        target.layout_register = Utils.castView(view, R.id.layout_register, "field 'layout_register'", CardView.class);
        layoutRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanQr();
            }
        });
        // The order card and its three text views are bound without listeners.
        target.layout_order = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layout_order'", CardView.class);
        target.txt_order_car_id = Utils.findRequiredViewAsType(source, R.id.txt_order_car_id, "field 'txt_order_car_id'", TextView.class);
        target.txt_order_time = Utils.findRequiredViewAsType(source, R.id.txt_order_time, "field 'txt_order_time'", TextView.class);
        target.txt_order_money = Utils.findRequiredViewAsType(source, R.id.txt_order_money, "field 'txt_order_money'", TextView.class);
        // txt_user_level has no handler, unlike txt_user_credit_level just below, which routes to
        // onClick.
        target.txt_user_level = Utils.findRequiredViewAsType(source, R.id.txt_user_level, "field 'txt_user_level'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_user_credit_level, "field 'txt_user_credit_level' and method 'onClick'");
        target.txt_user_credit_level = Utils.castView(view, R.id.txt_user_credit_level, "field 'txt_user_credit_level'", TextView.class);
        txtUserCreditLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_message has no field on the target. Only its listener is bound, so unbind nulls no
        // target field for it and only clears btnMessageView.
        view = Utils.findRequiredView(source, R.id.btn_message, "method 'onClick'");
        btnMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind(), so the fields can still be cleared even if the base
        // class drops its own reference.
        T target = this.target;

        super.unbind();

        // Every field assigned in the constructor is nulled here. A binding added to the
        // constructor needs a matching line here.
        target.tvUser = null;
        target.mMapView = null;
        target.ivLocation = null;
        target.tvScanQr = null;
        target.ivPost = null;
        target.rlTitleMain = null;
        target.tvNet = null;
        target.ivRefresh = null;
        target.drawerLayout = null;
        target.ivHeadIcon = null;
        target.tvNiceName = null;
        target.useListRecycler = null;
        target.rlBottom = null;
        target.fvh_register = null;
        target.layout_register = null;
        target.layout_order = null;
        target.txt_order_car_id = null;
        target.txt_order_time = null;
        target.txt_order_money = null;
        target.txt_user_level = null;
        target.txt_user_credit_level = null;

        // Removing each listener drops the reference to target that the listener captured; the
        // private view fields are nulled afterwards.
        tvUserView.setOnClickListener(null);
        tvUserView = null;
        ivLocationView.setOnClickListener(null);
        ivLocationView = null;
        tvScanQrView.setOnClickListener(null);
        tvScanQrView = null;
        ivPostView.setOnClickListener(null);
        ivPostView = null;
        ivRefreshView.setOnClickListener(null);
        ivRefreshView = null;
        ivHeadIconView.setOnClickListener(null);
        ivHeadIconView = null;
        layoutRegisterView.setOnClickListener(null);
        layoutRegisterView = null;
        txtUserCreditLevelView.setOnClickListener(null);
        txtUserCreditLevelView = null;
        btnMessageView.setOnClickListener(null);
        btnMessageView = null;
    }
}
