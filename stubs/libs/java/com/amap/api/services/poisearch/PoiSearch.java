/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Searches the places of the data file stubs/libs/data/pois.txt (on the classpath as amap/pois.txt)
 * instead of the vendor's servers: a place is found when its title, or its whole address (province,
 * city, district and snippet), holds the keyword, and its province and city hold the query's city
 * ("" = whole country). searchPOIAsyn() reads on a background thread and answers one page of the
 * places, for the same query object, with the success code 1000 on the main thread; 1900 when the
 * data file cannot be read.
 */
public class PoiSearch {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Query query;
  private OnPoiSearchListener listener;

  public interface OnPoiSearchListener {
    void onPoiSearched(PoiResult result, int rCode);

    void onPoiItemSearched(PoiItem item, int rCode);
  }

  /** Keyword and city ("" = whole country); one page at a time. The POI category is not applied (the app passes ""). */
  public static class Query {
    private final String query;
    private final String city;
    private int pageSize = 20;
    private int pageNum;

    public Query(String query, String ctgr, String city) {
      this.query = query;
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
    new Thread(new Runnable() {
      @Override
      public void run() {
        ArrayList<PoiItem> pois = null;
        try {
          pois = search();
        } catch (IOException e) {
          e.printStackTrace();
        }
        final ArrayList<PoiItem> found = pois;
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              listener.onPoiSearched(found == null ? null : new PoiResult(query, found), found == null ? 1900 : 1000);
            }
          }
        });
      }
    }, "PoiSearch").start();
  }

  private ArrayList<PoiItem> search() throws IOException {
    ArrayList<PoiItem> pois = new ArrayList<>();
    int skip = query.pageNum * query.pageSize;
    InputStream data = PoiSearch.class.getResourceAsStream("/amap/pois.txt");
    if (data == null) {
      throw new IOException("amap/pois.txt is not on the classpath");
    }
    try (BufferedReader in = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null && pois.size() < query.pageSize; ) {
        String[] p = line.split("\t");
        if (line.startsWith("#") || p.length < 8) continue;
        boolean named = p[6].contains(query.query) || (p[3] + p[4] + p[5] + p[7]).contains(query.query);
        if (!named || !(p[3] + p[4]).contains(query.city) || skip-- > 0) continue;
        pois.add(new PoiItem(p[0], new LatLonPoint(Double.parseDouble(p[1]), Double.parseDouble(p[2])), p[6], p[7]));
      }
    }
    return pois;
  }
}
