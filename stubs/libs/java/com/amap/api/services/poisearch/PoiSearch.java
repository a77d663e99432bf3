/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Without the vendor's servers nothing is found: searchPOIAsyn() answers an empty result for the
 * same query object with the success code 1000, later on the main thread.
 */
public class PoiSearch {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Query query;
  private OnPoiSearchListener listener;

  public interface OnPoiSearchListener {
    void onPoiSearched(PoiResult result, int rCode);

    void onPoiItemSearched(PoiItem item, int rCode);
  }

  /** Keyword, POI category ("" = any) and city ("" = whole country); one page at a time. */
  public static class Query {
    private final String query;
    private final String ctgr;
    private final String city;
    private int pageSize = 20;
    private int pageNum;

    public Query(String query, String ctgr, String city) {
      this.query = query;
      this.ctgr = ctgr;
      this.city = city;
    }

    public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
      this.pageNum = pageNum;
    }
  }

  public PoiSearch(Context context, Query query) {
    this.query = query;
  }

  public void setOnPoiSearchListener(OnPoiSearchListener listener) {
    this.listener = listener;
  }

  public void searchPOIAsyn() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onPoiSearched(new PoiResult(query, new ArrayList<PoiItem>()), 1000);
        }
      }
    });
  }
}
