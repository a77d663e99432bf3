/*
 * Lists stores fetched through StoreListPresenter and opens the device manager when a store is
 * tapped. initUI wires the adapter, the layout manager and the presenter. initFillView then
 * requests all stores with an empty argument, and onGetStoreList appends the reply to the list the
 * adapter shows.
 */
package com.calvoria.mewface.ui.view.main.device;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseActivity;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.net.bean.StoreListBean;
import com.calvoria.mewface.presenter.presenter.StoreListPresenter;
import com.calvoria.mewface.ui.iview.StoreListView;

import java.util.ArrayList;
import java.util.List;

public class DeviceStoreListActivity extends BaseActivity implements StoreListView {

    @BindView(R.id.rv_device_store)
    public RecyclerView rv_device_store;
    /**
     * Backing list shared with the adapter; it only grows, through onGetStoreList.
     */
    private List<StoreListBean.StoreItem> storeItems = new ArrayList<>();
    private StoreListAdapter storeListAdapter;
    private StoreListPresenter storeListPresenter;

    @Override
    public int contentView() {
        return R.layout.activity_device_store_list;
    }

    @Override
    public void initUI() {
        storeListAdapter = new StoreListAdapter(this, storeItems, R.layout.layout_device_store_list_item);
        storeListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The tapped position is not used, so every row opens the same screen.
                jumpAct(DeviceManagerActivity.class);
            }
        });
        // A plain RecyclerView needs a layout manager before it can lay out any rows; a vertical
        // linear one is used.
        rv_device_store.setLayoutManager(new LinearLayoutManager(this));
        rv_device_store.setAdapter(storeListAdapter);
        storeListPresenter = new StoreListPresenter();
        storeListPresenter.attachView(this);
    }

    @Override
    public void initDates() {
    }

    @Override
    public void initFillView() {
        storeListPresenter.getAllStoreList("");
    }

    @Override
    public void onGetStoreList(StoreListBean storeListBean) {
        // Appends without clearing, so each reply adds its stores after those already shown.
        storeItems.addAll(storeListBean.getStoreList());
        storeListAdapter.notifyDataSetChanged();
    }

    private class StoreListAdapter extends BaseRecyclerAdapter<StoreListBean.StoreItem> {

        public StoreListAdapter(Context context, List<StoreListBean.StoreItem> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(BaseRecyclerHolder holder, StoreListBean.StoreItem data, int position, boolean isScrolling) {
            holder.setText(R.id.tv_store_name, data.getStoreName());
            // The add time and device count labels get no value after them; only the store name
            // and the address come from the item.
            holder.setText(R.id.tv_add_time, "添加时间：");
            holder.setText(R.id.tv_device_count, "设备数量：");
            holder.setText(R.id.tv_address, "地址：" + data.getAddress());
        }
    }
}
