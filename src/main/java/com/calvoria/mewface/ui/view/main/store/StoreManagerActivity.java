/*
 * Shows a list of stores filtered by a radio group and a search box, and opens a detail screen for
 * a tapped store or an add screen from the title bar. Each refresh reads the search text and the
 * selected radio id, then asks StoreListPresenter for the matching list. The presenter answers
 * through onGetStoreList, which refills the shared storeList and notifies the adapter. A refresh
 * runs on the first fill, on pull-to-refresh, on an editor action in the search box, on a radio
 * change and on a successful return from the add screen. initFillView uses the presenter created
 * in initUI, so initUI must have run first.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.net.bean.StoreListBean;
import com.calvoria.mewface.presenter.presenter.StoreListPresenter;
import com.calvoria.mewface.ui.iview.StoreListView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description：商户管理
 */
public class StoreManagerActivity extends MyBaseActivity
    implements RadioGroup.OnCheckedChangeListener, StoreListView {

  /**
   * Request code for the add-store screen; onActivityResult matches it to refresh the list after a
   * successful return.
   */
  private static final int REQUEST_ADD_STORE = 0x0B;
  @BindView(R.id.tl_store_manager)
  public TitleLayout tl_store_manager;
  @BindView(R.id.rg_store)
  public RadioGroup rg_store;
  @BindView(R.id.ed_search_content)
  public EditText ed_search_content;
  @BindView(R.id.rv_store)
  public PullLoadMoreRecyclerView rv_store;
  @BindView(R.id.view_content)
  public View view_content;
  @BindView(R.id.img_empty)
  public ImageView img_empty;
  /**
   * Holds the radio id that decides which presenter query refreshStoreList sends.
   */
  private int checkedId;//当前选中的定位
  private StoreListPresenter storeListPresenter;
  private StoreAdapter storeAdapter;
  /**
   * The same list object is given to StoreAdapter, so onGetStoreList clears and refills it in
   * place, and the item click handler reads from it by position.
   */
  private List<StoreListBean.StoreItem> storeList = new ArrayList<>();

  @Override
  public int contentView() {
    return R.layout.activity_store_manager;
  }

  @Override
  public void initUI() {
    // The title's right-side text opens StoreOptActivity for a result, so that a saved store can
    // trigger a refresh.
    tl_store_manager.setTitleRight("添加", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        jumpActForResult(StoreOptActivity.class, REQUEST_ADD_STORE);
      }
    });
    // The default filter is rb_all until the radio group reports a change.
    checkedId = R.id.rb_all;

    rg_store.setOnCheckedChangeListener(this);

    storeListPresenter = new StoreListPresenter();
    storeListPresenter.attachView(this);

    rv_store.setLinearLayout();
    // Only pull-down refresh is used: push loading is turned off and onLoadMore is empty.
    rv_store.setPushRefreshEnable(false);
    rv_store.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
      @Override
      public void onRefresh() {
        refreshStoreList();
      }

      @Override
      public void onLoadMore() {

      }
    });

    storeAdapter = new StoreAdapter(this, storeList, R.layout.layout_store_item);
    storeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(RecyclerView parent, View view, int position) {
        // The position indexes storeList, which holds the adapter's current items because
        // onGetStoreList refills it before notifying.
        String storeId = storeList.get(position).getId();
        Bundle bundle = new Bundle();
        // Passes the tapped store's id to the detail screen under the key storeId.
        bundle.putString("storeId", storeId);
        jumpAct(bundle, StoreDetailActivity.class);
      }
    });
    rv_store.setAdapter(storeAdapter);
  }

  @Override
  public void initDates() {

  }

  @Override
  public void initFillView() {
    ed_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action reruns the query with the current text, not only a search action;
        // returning false lets the framework's default handling continue.
        refreshStoreList();
        return false;
      }
    });
    // The first load uses the rb_all filter and whatever text is already in the search box.
    refreshStoreList();
  }

  @OnClick({R.id.img_back})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Results for any other request code are ignored here.
    switch (requestCode) {
      case REQUEST_ADD_STORE:
        // Cancelling the add screen leaves the list as it is.
        if (resultCode == RESULT_OK) {
          refreshStoreList();
        }
        break;
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // The parameter shadows the field, hence the this. prefix.
    this.checkedId = checkedId;
    refreshStoreList();
  }

  /**
   * description:刷新商户列表
   */
  private void refreshStoreList() {
    // For example, with rb_opening checked and abc typed in the box, this calls
    // getOpeningStoreList("abc"); an empty box passes an empty string.
    String search = ed_search_content.getText().toString();
    switch (checkedId) {
      case R.id.rb_all:
        storeListPresenter.getAllStoreList(search);
        break;
      case R.id.rb_opening:
        storeListPresenter.getOpeningStoreList(search);
        break;
      case R.id.rb_closed:
        storeListPresenter.getClosedStoreList(search);
        break;
      case R.id.rb_wait:
        storeListPresenter.getWaitStoreList(search);
        break;
      // An unknown radio id sends no request, so the list stays as it was.
      default:
    }
  }

  /**
   * description：商户列表
   */
  @Override
  public void onGetStoreList(StoreListBean bean) {
    // Ends the refresh indicator whether or not the refresh came from a pull.
    rv_store.setPullLoadMoreCompleted();
    // A non-empty result shows the content and hides the empty image; an empty result shows the
    // empty image in its place.
    if (bean.getStoreList().size() > 0) {
      img_empty.setVisibility(View.GONE);
      view_content.setVisibility(View.VISIBLE);
    } else {
      img_empty.setVisibility(View.VISIBLE);
      view_content.setVisibility(View.GONE);
    }
    // The list is replaced as a whole, never appended to.
    storeList.clear();
    storeList.addAll(bean.getStoreList());
    storeAdapter.notifyDataSetChanged();
  }

  /**
   * An inner class, so convert can use the activity as the Context for color lookup.
   */
  private class StoreAdapter extends BaseRecyclerAdapter<StoreListBean.StoreItem> {

    public StoreAdapter(Context context, List<StoreListBean.StoreItem> dates, int layoutId) {
      super(context, dates, layoutId);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, StoreListBean.StoreItem item, int pos, boolean isScrolling) {
      holder.setText(R.id.tv_store_name, item.getFullName());
      // The address joins province, city, county and street address with no separator between
      // them.
      holder.setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getCountyName() + item.getAddress());
      holder.setText(R.id.tv_check_state, item.getCheckStateName());
      TextView tv_open_state = holder.itemView.findViewById(R.id.tv_open_state);
      // Check states "0", "1" and "2" pick the wait, pass and refuse icons; any other value sets
      // no icon here.
      if (TextUtils.equals("0", item.getCheckState())) {
        holder.setImageByResouce(R.id.img_check_state, R.mipmap.store_result_wait);
      } else if (TextUtils.equals("1", item.getCheckState())) {
        holder.setImageByResouce(R.id.img_check_state, R.mipmap.store_result_pass);
      } else if (TextUtils.equals("2", item.getCheckState())) {
        holder.setImageByResouce(R.id.img_check_state, R.mipmap.store_result_refuse);
      }

      //商户营业状态。1已营业  2待营业  3已关闭
      String open_state;
      // Zero stands for no color and no background; an unknown business state leaves both at 0 and
      // the text empty.
      int resId = 0;
      int bacId = 0;
      if (TextUtils.equals("1", item.getBussinessState())) {
        open_state = "已营业";
        resId = R.color.store_check_state_opening_text;
        bacId = R.drawable.bac_store_open_state_opening;
      } else if (TextUtils.equals("2", item.getBussinessState())) {
        open_state = "待营业";
        resId = R.color.store_check_state_wait_text;
        bacId = R.drawable.bac_store_open_state_wait;
      } else if (TextUtils.equals("3", item.getBussinessState())) {
        open_state = "已关闭";
        resId = R.color.store_check_state_closeed_text;
        bacId = R.drawable.bac_store_open_state_closeed;
      } else {
        open_state = "";
      }
      tv_open_state.setText(open_state);
      // resId is a color resource, so resolve it to a color value
      tv_open_state.setTextColor(resId == 0 ? 0 : ContextCompat.getColor(StoreManagerActivity.this, resId));
      // With bacId 0 the background is cleared; for example, business state "4" gives empty text,
      // text color 0 (fully transparent) and no background.
      tv_open_state.setBackgroundResource(bacId);
    }
  }
}
