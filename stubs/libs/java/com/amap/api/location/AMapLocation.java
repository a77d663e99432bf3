/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.location;

/** A location result. Error code 0 means a fix; this stand-in only ever reports an error. */
public class AMapLocation {
  private final int errorCode;
  private final String errorInfo;
  private String province;
  private String city;
  private String district;
  private String street;
  private String streetNum;

  AMapLocation(int errorCode, String errorInfo) {
    this.errorCode = errorCode;
    this.errorInfo = errorInfo;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorInfo() {
    return errorInfo;
  }

  public String getProvince() {
    return province;
  }

  public String getCity() {
    return city;
  }

  public String getDistrict() {
    return district;
  }

  public String getStreet() {
    return street;
  }

  public String getStreetNum() {
    return streetNum;
  }
}
