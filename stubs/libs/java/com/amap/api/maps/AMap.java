/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/** Map state without rendering: markers, the last camera move and the own-location settings. */
public class AMap {
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private MyLocationStyle myLocationStyle;
  private boolean myLocationEnabled;
  private CameraUpdate camera;

  AMap() {
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setMyLocationStyle(MyLocationStyle style) {
    myLocationStyle = style;
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options);
    markers.add(marker);
    return marker;
  }

  public void clear() {
    for (Marker marker : markers) {
      marker.remove();
    }
    markers.clear();
  }

  public void moveCamera(CameraUpdate update) {
    camera = update;
  }
}
