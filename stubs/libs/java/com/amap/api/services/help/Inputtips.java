/*
 * Plain stand-in for the AMap SDK class of this name (the real map renderer ships only native
 * libraries; location and POI search need the vendor's device services and servers). Only the
 * members the app calls are here.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Without the vendor's servers there are no tips: requestInputtipsAsyn() answers an empty list
 * with the success code 1000, later on the main thread.
 */
public class Inputtips {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final InputtipsQuery query;
  private InputtipsListener listener;

  public interface InputtipsListener {
    void onGetInputtips(List<Tip> tips, int rCode);
  }

  public Inputtips(Context context, InputtipsQuery query) {
    this.query = query;
  }

  public void setInputtipsListener(InputtipsListener listener) {
    this.listener = listener;
  }

  public void requestInputtipsAsyn() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onGetInputtips(new ArrayList<Tip>(), 1000);
        }
      }
    });
  }
}
