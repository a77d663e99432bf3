/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.services.help;

/** One input tip: a place's name and address; the app only names the type. */
public class Tip {
  private final String name;
  private final String address;

  Tip(String name, String address) {
    this.name = name;
    this.address = address;
  }
}
