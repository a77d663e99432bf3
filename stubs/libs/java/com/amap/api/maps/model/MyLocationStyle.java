/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps.model;

/** How the own-location dot is drawn; nothing is drawn, so each setter only returns this style. */
public class MyLocationStyle {
  public MyLocationStyle interval(long interval) {
    return this;
  }

  public MyLocationStyle showMyLocation(boolean show) {
    return this;
  }

  public MyLocationStyle myLocationType(int type) {
    return this;
  }

  public MyLocationStyle anchor(float u, float v) {
    return this;
  }
}
