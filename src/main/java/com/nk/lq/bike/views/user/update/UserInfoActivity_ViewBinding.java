/*
 * Connects UserInfoActivity's fields and click handler to its layout. The constructor finds each
 * required view and casts it to its field's type. The photo, name, verification and nickname rows
 * also get debouncing listeners, and all four call the target's single onClick, which tells them
 * apart by view id. unbind clears every field and detaches the four listeners after the base
 * binding unbinds.
 */
package com.nk.lq.bike.views.user.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> extends RxBaseActivity_ViewBinding<T> {
    /**
     * The four clickable rows are kept only so unbind can remove their listeners; unbind nulls
     * them, so it must run once.
     */
    private View photoView;
    private View nameView;
    private View useView;
    private View nickView;

    public UserInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has another type, so the layout and the field declarations must agree.
        target.ivUseIcon = Utils.findRequiredViewAsType(source, R.id.iv_use_icon, "field 'ivUseIcon'", ImageView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onClick'");
        target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
        photoView = view;
        // Passes the tapped view on so onClick can switch on its id; the name, verification and
        // nickname rows below repeat this pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tvUseName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
        target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_use_idcard = Utils.findRequiredViewAsType(source, R.id.tv_use_idcard, "field 'tv_use_idcard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_use, "field 'rlUse' and method 'onClick'");
        target.rlUse = Utils.castView(view, R.id.rl_use, "field 'rlUse'", RelativeLayout.class);
        useView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onClick'");
        target.rlNick = Utils.castView(view, R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
        nickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind(), so the clearing below does not depend on this.target
        // afterwards.
        T target = this.target;
        
        super.unbind();

        target.ivUseIcon = null;
        target.ivNext = null;
        target.rlPhoto = null;
        target.tvUseName = null;
        target.rlName = null;
        target.tv_use_idcard = null;
        target.rlUse = null;
        target.tvBindPhone = null;
        target.tvNickName = null;
        target.rlNick = null;

        // Removing the listeners stops the rows holding the target through the anonymous classes
        // that captured it.
        photoView.setOnClickListener(null);
        photoView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        useView.setOnClickListener(null);
        useView = null;
        nickView.setOnClickListener(null);
        nickView = null;
    }
}
