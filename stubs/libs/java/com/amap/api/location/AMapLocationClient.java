/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Without the vendor's location service there is never a fix: startLocation() reports an error
 * to the listener, later on the main thread as the real client does.
 */
public class AMapLocationClient {
  /** Error code reported for "no location service". */
  private static final int ERROR_NO_SERVICE = 4;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private AMapLocationListener listener;
  private AMapLocationClientOption option;

  public AMapLocationClient(Context context) {
  }

  public void setLocationListener(AMapLocationListener listener) {
    this.listener = listener;
  }

  public void setLocationOption(AMapLocationClientOption option) {
    this.option = option;
  }

  public void startLocation() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onLocationChanged(new AMapLocation(ERROR_NO_SERVICE, "无可用的定位服务"));
        }
      }
    });
  }
}
