/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.location;

/** A location result. Error code 0 means a fix with its address parts. */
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

  /** A fix: province, city, district, street, street number. */
  AMapLocation(String[] address) {
    this(0, "success");
    province = address[0];
    city = address[1];
    district = address[2];
    street = address[3];
    streetNum = address[4];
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
