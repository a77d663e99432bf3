/*
 * Wires a ScanDeviceActivity to its layout. The constructor looks up the scan line, crop view,
 * container and surface view and stores them in the activity's fields. It also attaches one click
 * listener each to the QR-code switch text and the back image, and both call the activity's
 * onViewClick. unbind reverses all of this and may run only once.
 */
package com.calvoria.mewface.ui.view.main.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.mewface.R;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private ScanDeviceActivity target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View imgBackView;

  private View tvChangeQrCodeView;

  @UiThread
  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
    // With no source given, the whole window's decor view is searched, so the activity's content
    // must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanDeviceActivity_ViewBinding(final ScanDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.capture_scan_line = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'capture_scan_line'", ImageView.class);
    target.capture_crop_view = Utils.findRequiredView(source, R.id.capture_crop_view, "field 'capture_crop_view'");
    target.capture_container = Utils.findRequiredView(source, R.id.capture_container, "field 'capture_container'");
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_qr_code, "method 'onViewClick'");
    tvChangeQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.capture_scan_line = null;
    target.capture_crop_view = null;
    target.capture_container = null;
    target.surfaceview = null;

    tvChangeQrCodeView.setOnClickListener(null);
    tvChangeQrCodeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
