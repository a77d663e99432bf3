/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.location;

/** The location settings; the stand-in's fix comes from its setting, so each setter only returns this. */
public class AMapLocationClientOption {
  public enum AMapLocationMode {
    Hight_Accuracy
  }

  public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
    return this;
  }

  public AMapLocationClientOption setOnceLocation(boolean once) {
    return this;
  }

  public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
    return this;
  }
}
