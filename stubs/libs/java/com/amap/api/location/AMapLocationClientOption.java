/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
  private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
  private boolean onceLocation;
  private boolean onceLocationLatest;

  public enum AMapLocationMode {
    Hight_Accuracy
  }

  public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
    this.locationMode = mode;
    return this;
  }

  public AMapLocationClientOption setOnceLocation(boolean once) {
    this.onceLocation = once;
    return this;
  }

  public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
    this.onceLocationLatest = latest;
    return this;
  }
}
