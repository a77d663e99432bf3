/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps;

/** Holds the map's control switches. */
public class UiSettings {
  private boolean scaleControls;
  private boolean zoomControls = true;
  private boolean myLocationButton;
  private boolean tiltGestures = true;
  private boolean rotateGestures = true;

  UiSettings() {
  }

  public void setScaleControlsEnabled(boolean enabled) {
    scaleControls = enabled;
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControls = enabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButton = enabled;
  }

  public void setTiltGesturesEnabled(boolean enabled) {
    tiltGestures = enabled;
  }

  public void setRotateGesturesEnabled(boolean enabled) {
    rotateGestures = enabled;
  }
}
