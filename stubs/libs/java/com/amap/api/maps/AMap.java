/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/** Map state without rendering: markers and the last camera move; the own-location settings are not kept. */
public class AMap {
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private CameraUpdate camera;

  AMap() {
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setMyLocationStyle(MyLocationStyle style) {
  }

  public void setMyLocationEnabled(boolean enabled) {
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker();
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

  /** The markers on the map, in the order they were added. */
  public List<Marker> getMapScreenMarkers() {
    return new ArrayList<>(markers);
  }

  /** The centre of the last camera move (of its bounds for a bounds move); null before any move. */
  public CameraPosition getCameraPosition() {
    if (camera == null) {
      return null;
    }
    if (camera.target != null) {
      return new CameraPosition(camera.target);
    }
    return new CameraPosition(new LatLng((camera.bounds.southwest.latitude + camera.bounds.northeast.latitude) / 2,
        (camera.bounds.southwest.longitude + camera.bounds.northeast.longitude) / 2));
  }
}
