/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps.model;

/** A marker added to an AMap; it remembers whether it is removed and its info window shown. */
public final class Marker {
  private boolean infoWindowShown;
  private boolean removed;

  public boolean isInfoWindowShown() {
    return infoWindowShown;
  }

  public void showInfoWindow() {
    if (!removed) {
      infoWindowShown = true;
    }
  }

  public void remove() {
    removed = true;
    infoWindowShown = false;
  }
}
