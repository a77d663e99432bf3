/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps.model;

/** Where the camera looks: the centre of the map. */
public final class CameraPosition {
  public final LatLng target;

  public CameraPosition(LatLng target) {
    this.target = target;
  }
}
