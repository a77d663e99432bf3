/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.services.help;

public class InputtipsQuery {
  final String keyword;
  final String city;

  public InputtipsQuery(String keyword, String city) {
    this.keyword = keyword;
    this.city = city;
  }
}
