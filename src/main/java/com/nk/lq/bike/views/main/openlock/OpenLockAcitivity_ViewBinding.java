/*
 * Binds five views of OpenLockAcitivity by id after the base binding runs: the two gear images,
 * the state text, the progress bar and the log text. Each view must exist in the layout with the
 * stated type. unbind runs the base unbind first and then sets all five fields to null, so the
 * activity keeps no references to the old views.
 */
package com.nk.lq.bike.views.main.openlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class OpenLockAcitivity_ViewBinding<T extends OpenLockAcitivity> extends RxBaseActivity_ViewBinding<T> {
    public OpenLockAcitivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails with an exception naming the field when the id is missing from the
        // layout or the view is not of the given class.
        target.img_gear_big = Utils.findRequiredViewAsType(source, R.id.img_gear_big, "field 'img_gear_big'", ImageView.class);
        target.img_gear_small = Utils.findRequiredViewAsType(source, R.id.img_gear_small, "field 'img_gear_small'", ImageView.class);
        target.txt_open_state = Utils.findRequiredViewAsType(source, R.id.txt_open_state, "field 'txt_open_state'", TextView.class);
        target.pgb_open = Utils.findRequiredViewAsType(source, R.id.pgb_open, "field 'pgb_open'", ProgressBar.class);
        target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    }

    @Override
    public void unbind() {
        // Holds target in a local taken before the base unbind, and clears the fields through that
        // local afterwards.
        T target = this.target;

        super.unbind();

        target.img_gear_big = null;
        target.img_gear_small = null;
        target.txt_open_state = null;
        target.pgb_open = null;
        target.txt_msg = null;
    }
}
