/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** A camera move: either to a centre point or to fit bounds. */
public final class CameraUpdate {
  final LatLng target;
  final LatLngBounds bounds;

  CameraUpdate(LatLng target, LatLngBounds bounds) {
    this.target = target;
    this.bounds = bounds;
  }
}
