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
 * The device's location fix comes from the setting amap.location (a system property): province,
 * city, district, street and street number separated by commas, e.g.
 * -Damap.location=浙江省,杭州市,西湖区,文三路,100号. startLocation() reports that fix (error code 0)
 * to the listener, later on the main thread as the real client does; without the setting there is
 * no location service and it reports error 4.
 */
public class AMapLocationClient {
  /** Error code reported for "no location service". */
  private static final int ERROR_NO_SERVICE = 4;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private AMapLocationListener listener;

  public AMapLocationClient(Context context) {
  }

  public void setLocationListener(AMapLocationListener listener) {
    this.listener = listener;
  }

  /** The fix comes from amap.location whatever the option says. */
  public void setLocationOption(AMapLocationClientOption option) {
  }

  public void startLocation() {
    final String fix = System.getProperty("amap.location");
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener == null) {
          return;
        }
        if (fix == null || fix.isEmpty()) {
          listener.onLocationChanged(new AMapLocation(ERROR_NO_SERVICE, "无可用的定位服务"));
        } else {
          listener.onLocationChanged(new AMapLocation((fix + ",,,,").split(",", -1)));
        }
      }
    });
  }

  /** Releases the client: a fix not yet reported is dropped. */
  public void onDestroy() {
    listener = null;
  }
}
