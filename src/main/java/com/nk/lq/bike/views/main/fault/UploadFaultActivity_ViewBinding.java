/*
 * Connects UploadFaultActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by ID, casts it into the matching field, and on the three
 * clickable views installs listeners that call scanQr, camera or postGz. Those three views are
 * also kept here so unbind can detach their listeners after clearing every field it set, releasing
 * the views from the activity.
 */
package com.nk.lq.bike.views.main.fault;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity_ViewBinding;

public class UploadFaultActivity_ViewBinding<T extends UploadFaultActivity> extends RxBaseActivity_ViewBinding<T> {
  private View scanQrView;

  private View cameraView;

  private View postGzView;

  public UploadFaultActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the given description when the ID is missing from the layout, so
    // a renamed ID surfaces at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_scan_qr, "field 'ivScanQr' and method 'scanQr'");
    target.ivScanQr = Utils.castView(view, R.id.iv_scan_qr, "field 'ivScanQr'", ImageView.class);
    scanQrView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open the
    // scanner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQr();
      }
    });
    target.tvDecs = Utils.findRequiredViewAsType(source, R.id.tv_decs, "field 'tvDecs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_camera, "field 'img_camera' and method 'camera'");
    target.img_camera = Utils.castView(view, R.id.img_camera, "field 'img_camera'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_post_gz, "field 'btPostGz' and method 'postGz'");
    target.btPostGz = Utils.castView(view, R.id.bt_post_gz, "field 'btPostGz'", Button.class);
    postGzView = view;
    // Debouncing here keeps a double tap on submit from starting two token fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postGz();
      }
    });
    target.etScanCode = Utils.findRequiredViewAsType(source, R.id.et_scan_code, "field 'etScanCode'", EditText.class);
  }

  @Override
  public void unbind() {
    UploadFaultActivity target = (UploadFaultActivity) this.target;
    super.unbind();

    target.ivScanQr = null;
    target.tvDecs = null;
    target.img_camera = null;
    target.btPostGz = null;
    target.etScanCode = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    scanQrView.setOnClickListener(null);
    scanQrView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    postGzView.setOnClickListener(null);
    postGzView = null;
  }
}
