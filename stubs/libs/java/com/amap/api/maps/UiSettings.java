/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps;

/** The map's control switches; nothing is drawn, so they are taken and not kept. */
public class UiSettings {
  UiSettings() {
  }

  public void setScaleControlsEnabled(boolean enabled) {
  }

  public void setZoomControlsEnabled(boolean enabled) {
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
  }

  public void setTiltGesturesEnabled(boolean enabled) {
  }

  public void setRotateGesturesEnabled(boolean enabled) {
  }
}
