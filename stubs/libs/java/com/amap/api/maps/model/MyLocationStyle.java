/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps.model;

/** How the own-location dot is drawn; each setter returns this style. */
public class MyLocationStyle {
  private long interval = 1000;
  private boolean showMyLocation = true;
  private int myLocationType;
  private float anchorU = 0.5f;
  private float anchorV = 0.5f;

  public MyLocationStyle interval(long interval) {
    this.interval = interval;
    return this;
  }

  public MyLocationStyle showMyLocation(boolean show) {
    this.showMyLocation = show;
    return this;
  }

  public MyLocationStyle myLocationType(int type) {
    this.myLocationType = type;
    return this;
  }

  public MyLocationStyle anchor(float u, float v) {
    this.anchorU = u;
    this.anchorV = v;
    return this;
  }
}
