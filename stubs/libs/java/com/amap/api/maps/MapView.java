/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A real, empty map view: it draws a plain background and keeps the map object and its lifecycle. */
public class MapView extends FrameLayout {
  private AMap map;
  private boolean created;
  private boolean resumed;

  public MapView(Context context) {
    super(context);
    setBackgroundColor(Color.rgb(0xE6, 0xEA, 0xE4));
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.rgb(0xE6, 0xEA, 0xE4));
  }

  public AMap getMap() {
    if (map == null) {
      map = new AMap();
    }
    return map;
  }

  public void onCreate(Bundle savedInstanceState) {
    created = true;
  }

  public void onResume() {
    resumed = true;
  }

  public void onPause() {
    resumed = false;
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  public void onDestroy() {
    resumed = false;
    created = false;
    if (map != null) {
      map.clear();
    }
  }
}
