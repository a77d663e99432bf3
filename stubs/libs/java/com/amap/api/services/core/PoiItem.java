/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.services.core;

/** One place of a POI search result. */
public class PoiItem {
  private final String poiId;
  private final LatLonPoint latLonPoint;
  private final String title;
  private final String snippet;

  public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
    this.poiId = poiId;
    this.latLonPoint = latLonPoint;
    this.title = title;
    this.snippet = snippet;
  }

  public LatLonPoint getLatLonPoint() {
    return latLonPoint;
  }

  public String getTitle() {
    return title;
  }

  public String getSnippet() {
    return snippet;
  }
}
