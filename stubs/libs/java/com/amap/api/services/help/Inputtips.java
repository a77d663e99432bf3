/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Tips from the same place data as the PoiSearch stand-in: requestInputtipsAsyn() searches the
 * keyword in the query's city and answers one tip per place found (name = title, address =
 * snippet), later on the main thread, with the search's code (1000 on success).
 */
public class Inputtips {
  private final Context context;
  private final InputtipsQuery query;
  private InputtipsListener listener;

  public interface InputtipsListener {
    void onGetInputtips(List<Tip> tips, int rCode);
  }

  public Inputtips(Context context, InputtipsQuery query) {
    this.context = context;
    this.query = query;
  }

  public void setInputtipsListener(InputtipsListener listener) {
    this.listener = listener;
  }

  public void requestInputtipsAsyn() {
    PoiSearch search = new PoiSearch(context, new PoiSearch.Query(query.keyword, "", query.city));
    search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult result, int rCode) {
        List<Tip> tips = new ArrayList<>();
        if (result != null) {
          for (PoiItem item : result.getPois()) {
            tips.add(new Tip(item.getTitle(), item.getSnippet()));
          }
        }
        if (listener != null) {
          listener.onGetInputtips(tips, rCode);
        }
      }

      @Override
      public void onPoiItemSearched(PoiItem item, int rCode) {
      }
    });
    search.searchPOIAsyn();
  }
}
