/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/** One page of a POI search, tied to the query that asked for it. */
public class PoiResult {
  private final PoiSearch.Query query;
  private final ArrayList<PoiItem> pois;

  PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
    this.query = query;
    this.pois = pois;
  }

  public PoiSearch.Query getQuery() {
    return query;
  }

  public ArrayList<PoiItem> getPois() {
    return pois;
  }
}
