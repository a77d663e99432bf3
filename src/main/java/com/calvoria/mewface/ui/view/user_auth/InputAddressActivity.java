/*
 * Lets the user pick a place from a map-based place search and returns it to the caller as a
 * result extra under KEY_ADDRESS. Each resume sets up the map's location layer and starts a single
 * location fix. The first successful fix runs a place search for the device's own street address
 * within its province and city. Pressing the keyboard action also runs a search, and each matching
 * result replaces the map markers and the result list and selects the first entry. The selected
 * index curPosition is shared by the list adapter, the map camera and the Done button, which
 * returns the chosen place's snippet or title.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.map.PoiOverlay;

import java.util.List;

public class InputAddressActivity extends MyBaseActivity implements TextWatcher,
    Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
  /**
   * Extra key under which the chosen address string is returned with RESULT_OK, so callers must
   * read the result with this same key.
   */
  public static final String KEY_ADDRESS =
      "com.calvoria.mewface.ui.view.user_auth.InputAddressActivity.KEY_ADDRESS";

  @BindView(R.id.tl_input_address)
  public TitleLayout tl_input_address;
  @BindView(R.id.mapview_input_address)
  public MapView mapview_input_address;
  @BindView(R.id.ed_search_text)
  public EditText ed_search_text;
  @BindView(R.id.rv_search_result)
  public RecyclerView rv_search_result;

  private AMap aMap;
  private UiSettings uiSettings;

  private PoiResult poiResult;
  private PoiSearch poiSearch;
  private PoiSearch.Query query;
  private PoiOverlay poiOverlay;
  /**
   * Items of the most recent non-empty search; they stay null until the first such result, and
   * until then the Done button does nothing.
   */
  private List<PoiItem> poiItems;
  /**
   * Never changed in this class, so every search requests page 0.
   */
  private int currentPage = 0;
  /**
   * Cleared on the first successful fix, so later fixes do not search again, including those from
   * the new client started on each resume.
   */
  private boolean isFirstOpen = true;

  /**
   * Province and city from the latest successful fix, used as the search area of every later place
   * query.
   */
  private String locationCityName = "";
  /**
   * Index of the selected row in poiItems, read by the adapter to place the check icon and by the
   * Done button to pick the result.
   */
  private int curPosition = 0;
  private AddressAdapter addressAdapter;
  private AMapLocationClient locationClient;

  @Override
  public int contentView() {
    return R.layout.activity_input_address;
  }

  @Override
  public void initUI() {
    tl_input_address.setTitleRight("完成", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Nothing can be returned until a search has produced results.
        if (poiItems == null) {
          return;
        }
        PoiItem item = poiItems.get(curPosition);
        String address = item.getSnippet();
        // A place whose snippet is empty returns its title instead.
        if (TextUtils.isEmpty(address)) {
          address = item.getTitle();
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_ADDRESS, address);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
    ed_search_text.addTextChangedListener(this);
    //-----------添加软键盘搜索功能--------------
    ed_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String searchKeyword = ed_search_text.getText().toString();
        // Empty input consumes the action without searching; after a search, returning false
        // leaves the editor's default action handling in place.
        if (TextUtils.isEmpty(searchKeyword)) {
          return true;
        }
        doSearchQuery(searchKeyword);
        return false;
      }
    });
  }

  @Override
  public void onCreateState(Bundle savedInstanceState) {
    // MapView needs the activity's lifecycle calls forwarded to it: onCreate here, and onResume,
    // onPause, onSaveInstanceState and onDestroy below.
    mapview_input_address.onCreate(savedInstanceState);
  }

  @Override
  public void initDates() {
  }

  @Override
  public void initFillView() {
  }

  /**
   * Fetches the map once and reapplies its control settings and location layer on every resume.
   */
  private void mapLocation() {
    if (aMap == null) {
      aMap = mapview_input_address.getMap();
    }
    uiSettings = aMap.getUiSettings();
    uiSettings.setScaleControlsEnabled(true);
    uiSettings.setZoomControlsEnabled(false);
    uiSettings.setMyLocationButtonEnabled(true);
    uiSettings.setTiltGesturesEnabled(false);
    uiSettings.setRotateGesturesEnabled(false);
    // The location dot refreshes every 2000 ms and is anchored at its centre (0.5, 0.5).
    MyLocationStyle locationStyle =
        new MyLocationStyle().interval(2000).showMyLocation(true).myLocationType(1).anchor(0.5f, 0.5f);
    aMap.setMyLocationStyle(locationStyle);
    aMap.setMyLocationEnabled(true);
  }

  /**
   * Builds a new client for a one-shot high-accuracy fix; setOnceLocationLatest asks for the most
   * recent fix rather than the first one found.
   */
  private void location() {
    AMapLocationClientOption option = new AMapLocationClientOption();
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    option.setOnceLocation(true);
    option.setOnceLocationLatest(true);
    locationClient = new AMapLocationClient(getApplicationContext());
    locationClient.setLocationListener(new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 takes the success path; any other code is shown in a toast together with
        // its error text.
        if (aMapLocation.getErrorCode() == 0) {
          // The joined province and city become the area for later searches, and the full address
          // appends district, street and street number to them.
          String provinceAndCity = aMapLocation.getProvince() + aMapLocation.getCity();
          locationCityName = provinceAndCity;
          String district = aMapLocation.getDistrict();
          String street = aMapLocation.getStreet();
          String streetNumber = aMapLocation.getStreetNum();
          String address = provinceAndCity + district + street + streetNumber;
          Logs.v("qmjlog", "addresss=" + address + ",isFirstOpen=" + isFirstOpen);
          if (isFirstOpen) {
            isFirstOpen = false;
            doSearchQuery(address);
          }
        } else {
          showToast("定位失败：" + aMapLocation.getErrorInfo() + "（" + aMapLocation.getErrorCode() + "）");
        }
      }
    });
    locationClient.setLocationOption(option);
    locationClient.startLocation();
  }

  @OnClick(R.id.view_search)
  public void onViewClick(View view) {
    // Tapping the search area only moves focus to the text field.
    switch (view.getId()) {
      case R.id.view_search:
        ed_search_text.requestFocus();
        break;
    }
  }

  /**
   * 开始进行poi搜索
   */
  protected void doSearchQuery(String searchKeyword) {
    // Stored in the field so onPoiSearched can drop results that belong to an earlier query.
    query = new PoiSearch.Query(searchKeyword, "", locationCityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
    query.setPageSize(10);// 设置每页最多返回多少条poiitem
    query.setPageNum(currentPage);// 设置查第一页
    poiSearch = new PoiSearch(this, query);
    poiSearch.setOnPoiSearchListener(this);
    poiSearch.searchPOIAsyn();// 异步搜索
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The map is resumed before its location layer is configured; the location client created here
    // is released in onPause.
    mapview_input_address.onResume();
    mapLocation();
    location();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapview_input_address.onPause();
    // Releases the client location() started in onResume; the next resume starts a new one.
    locationClient.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapview_input_address.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mapview_input_address.onDestroy();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    String newText = editable.toString();
    if (TextUtils.isEmpty(newText)) {
      return;
    }
    // Requests input tips for each non-empty edit within a fixed city name rather than
    // locationCityName; the results only reach onGetInputtips.
    InputtipsQuery inputquery = new InputtipsQuery(newText, "合肥");
    Inputtips inputTips = new Inputtips(this, inputquery);
    inputTips.setInputtipsListener(this);
    inputTips.requestInputtipsAsyn();
  }

  @Override
  public void onGetInputtips(List<Tip> list, int i) {
    Logs.v("qmjlog", "i=" + i);
  }

  @Override
  public void onPoiSearched(PoiResult result, int rcode) {
    // A result is used only when the code is 1000, the result and its query are non-null, and the
    // query equals the latest one. Any other code is shown raw in a toast, and a null, stale or
    // empty result shows the no-data toast.
    if (rcode == 1000) {
      if (result != null && result.getQuery() != null) {// 搜索poi的结果
        if (result.getQuery().equals(query)) {// 是否是同一条
          poiResult = result;
          List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
          if (poiItems != null && poiItems.size() > 0) {
            this.poiItems = poiItems;
            // Clearing the map removes the previous markers before the new overlay is added, and
            // zoomToSpan fits the camera to all new markers.
            aMap.clear();
            poiOverlay = new PoiOverlay(aMap, poiItems);
            poiOverlay.removeFromMap();
            poiOverlay.addToMap();
            poiOverlay.zoomToSpan();
            // A new adapter is built for each result set, so the list never mixes items from two
            // searches.
            addressAdapter = new AddressAdapter(getContext(), poiItems);
            addressAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(RecyclerView recyclerView, View view, int position) {
                onCheckedAddress(position);
              }
            });
            rv_search_result.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_search_result.setAdapter(addressAdapter);
            rv_search_result.setVisibility(View.VISIBLE);
            // Selecting index 0 moves the check icon and camera to the first place of the new
            // results.
            onCheckedAddress(0);
          } else {
            showToast("对不起，没有搜索到相关数据");
          }
          return;
        }
      }
      showToast("对不起，没有搜索到相关数据");
    } else {
      showToast(String.valueOf(rcode));
    }
  }

  @Override
  public void onPoiItemSearched(PoiItem poiItem, int i) {

  }

  /**
   * Rebinds both the old and the new row so only the new one shows the check icon; for example,
   * moving from 2 to 5 notifies rows 2 and 5. It then centres the camera on the place and opens
   * its marker's info window. It relies on poiItems, addressAdapter and poiOverlay coming from the
   * same result set.
   */
  private void onCheckedAddress(int position) {
    int lastPosition = this.curPosition;
    this.curPosition = position;
    addressAdapter.notifyItemChanged(lastPosition);
    addressAdapter.notifyItemChanged(curPosition);
    PoiItem poiItem = poiItems.get(position);
    aMap.moveCamera(
        CameraUpdateFactory.newLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude())));
    poiOverlay.getMarker(position).showInfoWindow();
  }

  /**
   * Binds each place's title and snippet, shows the check icon only on the row at curPosition, and
   * hides the divider on the last row, for example row 9 of 10.
   */
  private class AddressAdapter extends BaseRecyclerAdapter<PoiItem> {
    public AddressAdapter(Context context, List<PoiItem> list) {
      super(context, list, R.layout.layout_search_address_item);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, PoiItem poiItem, int position, boolean isSelect) {
      ImageView imgChecked = holder.itemView.findViewById(R.id.img_checked_icon);
      if (position == curPosition) {
        imgChecked.setVisibility(View.VISIBLE);
      } else {
        imgChecked.setVisibility(View.GONE);
      }
      if (position == getItemCount() - 1) {
        holder.itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
      } else {
        holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
      }
      holder.setText(R.id.tv_name, poiItem.getTitle());
      holder.setText(R.id.tv_detail, poiItem.getSnippet());
    }
  }
}
