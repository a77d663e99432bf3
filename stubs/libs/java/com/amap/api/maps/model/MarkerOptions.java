/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps.model;

/** Where and how a marker is drawn; nothing is drawn, so each setter only returns these options. */
public final class MarkerOptions {
  public MarkerOptions position(LatLng position) {
    return this;
  }

  public MarkerOptions title(String title) {
    return this;
  }

  public MarkerOptions snippet(String snippet) {
    return this;
  }
}
