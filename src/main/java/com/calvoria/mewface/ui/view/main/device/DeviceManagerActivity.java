/*
 * Shows two device lists, my own devices and devices to buy, in two pull-to-refresh lists that
 * share one empty-list image, with a radio group choosing which list is visible. initUI builds the
 * adapters, the list listeners and the presenter, and initFillView asks the presenter for my
 * devices. Replies arrive in myDeviceList and buyDeviceList, which refill the backing lists and
 * switch between the list and the empty image. The buy list is paged through curBuyPage: the
 * refresh and load-more listeners set it before each request, and the reply handler reads it back.
 */
package com.calvoria.mewface.ui.view.main.device;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.net.bean.BuyDeviceListBean;
import com.calvoria.mewface.net.bean.MyDeviceListBean;
import com.calvoria.mewface.presenter.presenter.DeviceListPresenter;
import com.calvoria.mewface.ui.iview.DeviceListView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理
 */
public class DeviceManagerActivity extends MyBaseActivity implements DeviceListView, RadioGroup.OnCheckedChangeListener {

    /**
     * Views filled in by ButterKnife from the layout; they are public so the binding class in the
     * same package can assign them directly.
     */
    @BindView(R.id.tl_device_manager)
    public TitleLayout tl_device_manager;
    @BindView(R.id.rv_my_device)
    public PullLoadMoreRecyclerView rv_my_device;
    @BindView(R.id.rv_buy_device)
    public PullLoadMoreRecyclerView rv_buy_device;
    @BindView(R.id.img_none_list)
    public ImageView img_none_list;
    @BindView(R.id.rg_device_manager)
    public RadioGroup rg_device_manager;

    /**
     * Both lists are handed to the adapters in initUI and after that are only cleared and
     * refilled, never replaced; each change is followed by notifyDataSetChanged.
     */
    private List<MyDeviceListBean.MyDevice> myDevices = new ArrayList<>();
    private List<BuyDeviceListBean.BuyDevice> buyDevices = new ArrayList<>();
    private MyDeviceAdapter myDeviceAdapter;
    private BuyDeviceAdapter buyDeviceAdapter;
    private DeviceListPresenter deviceListPresenter;
    /**
     * Page last requested for the buy list, starting at 1. Refresh resets it to 1, load-more
     * raises it, and an empty reply steps it back (see buyDeviceList).
     */
    private int curBuyPage = 1;

    @Override
    public int contentView() {
        return R.layout.activity_device_manager;
    }

    @Override
    public void initUI() {
        // The right title action opens ScanDeviceActivity to add a device.
        tl_device_manager.setTitleRight("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAct(ScanDeviceActivity.class);
            }
        });
        myDeviceAdapter = new MyDeviceAdapter(this, myDevices, R.layout.layout_my_device_item);
        buyDeviceAdapter = new BuyDeviceAdapter(this, buyDevices, R.layout.layout_buy_device_item);
        // Tapping one of my devices opens a dialog built from the unbind layout in the common
        // dialog style.
        myDeviceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                final Dialog dialog = new Dialog(getContext(), R.style.common_dialog);
                View dialog_view = getLayoutInflater().inflate(R.layout.layout_unbind_device, null);
                dialog_view.findViewById(R.id.img_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog_view.findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(dialog_view);
                dialog.show();
            }
        });
        // My-device requests take no page number and each reply replaces the whole list, so push
        // loading is turned off and onLoadMore is left empty.
        rv_my_device.setPushRefreshEnable(false);
        rv_my_device.setLinearLayout();
        rv_my_device.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                deviceListPresenter.myDeviceList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        rv_my_device.setAdapter(myDeviceAdapter);

        // The buy list pages: refresh asks for page 1 again and load-more asks for the next page,
        // both through curBuyPage.
        rv_buy_device.setLinearLayout();
        rv_buy_device.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curBuyPage = 1;
                deviceListPresenter.buyDeviceList(curBuyPage);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the reply arrives. If that page comes back empty,
                // buyDeviceList steps it back, so the next load-more asks for the same page again.
                curBuyPage++;
                deviceListPresenter.buyDeviceList(curBuyPage);
            }
        });
        rv_buy_device.setAdapter(buyDeviceAdapter);
        rg_device_manager.setOnCheckedChangeListener(this);
        // Created after the listeners above; they read this field only when fired, so they see the
        // presenter once initUI has finished.
        deviceListPresenter = new DeviceListPresenter();
        deviceListPresenter.attachView(this);
    }

    @Override
    public void initDates() {
    }

    @Override
    public void initFillView() {
        // Only my-device list is requested at start; the buy list loads on its own refresh or
        // load-more.
        deviceListPresenter.myDeviceList();
    }

    @Override
    public void myDeviceList(MyDeviceListBean bean) {
        // Ends any running refresh first, then shows the list. The empty image replaces it only if
        // the new list has no items.
        rv_my_device.setPullLoadMoreCompleted();
        rv_my_device.setVisibility(View.VISIBLE);
        img_none_list.setVisibility(View.GONE);
        // The reply replaces the list entirely: 3 rows shown and a reply of 2 leaves 2.
        myDevices.clear();
        myDevices.addAll(bean.getEquipmentList());
        myDeviceAdapter.notifyDataSetChanged();
        if (myDevices.size() == 0) {
            img_none_list.setVisibility(View.VISIBLE);
            rv_my_device.setVisibility(View.GONE);
        }
    }

    @Override
    public void buyDeviceList(BuyDeviceListBean bean) {
        // Ends any running refresh or load-more, then shows the list; the empty image is decided
        // below.
        rv_buy_device.setPullLoadMoreCompleted();
        rv_buy_device.setVisibility(View.VISIBLE);
        img_none_list.setVisibility(View.GONE);
        // a refresh reloads the first page, so drop what was shown before
        if (curBuyPage == 1)
            buyDevices.clear();
        // Later pages are appended: page 1 with 10 items and then page 2 with 5 gives 15 rows.
        buyDevices.addAll(bean.getEquipmentList());
        buyDeviceAdapter.notifyDataSetChanged();
        // An empty page undoes the increment made by onLoadMore, never going below 1. A reply for
        // page 4 with no items sets curBuyPage to 3; an empty page 1 leaves it at 1.
        if (bean.getEquipmentList().size() == 0)
            curBuyPage = curBuyPage > 1 ? curBuyPage - 1 : 1;
        // The empty image depends on the whole list, not on this page, so an empty later page
        // keeps the earlier rows visible.
        if (buyDevices.size() == 0) {
            img_none_list.setVisibility(View.VISIBLE);
            rv_buy_device.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shows the chosen list and hides the other, and shows the shared empty image when the
        // chosen list's data is empty. No request is made here, so the lists keep what they last
        // loaded.
        switch (checkedId) {
            case R.id.rb_device: {
                rv_buy_device.setVisibility(View.GONE);
                rv_my_device.setVisibility(View.VISIBLE);
                if (myDevices.size() == 0)
                    img_none_list.setVisibility(View.VISIBLE);
                else img_none_list.setVisibility(View.GONE);
            }
            break;
            case R.id.rb_buy: {
                rv_my_device.setVisibility(View.GONE);
                rv_buy_device.setVisibility(View.VISIBLE);
                if (buyDevices.size() == 0)
                    img_none_list.setVisibility(View.VISIBLE);
                else img_none_list.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Binds one of my devices: a head letter, the model followed by the name, and the serial
     * number.
     */
    private class MyDeviceAdapter extends BaseRecyclerAdapter<MyDeviceListBean.MyDevice> {

        public MyDeviceAdapter(Context context, List<MyDeviceListBean.MyDevice> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(BaseRecyclerHolder holder, MyDeviceListBean.MyDevice data, int position, boolean isScrolling) {
            // The head letter is the first character of the model. It is cleared for a null or
            // empty model, because substring(0, 1) throws on an empty string.
            String equipmentModel = data.getEquipmentModel();
            if (!TextUtils.isEmpty(equipmentModel))
                holder.setText(R.id.tv_name_head, data.getEquipmentModel().substring(0, 1));
            else holder.setText(R.id.tv_name_head, "");
            // Model and name are joined with no separator: model "A1" and name "Door" give
            // "A1Door".
            holder.setText(R.id.tv_name, equipmentModel + data.getEquipmentName());
            holder.setText(R.id.tv_device_sn, data.getEquipmentSN());
        }
    }

    /**
     * Binds one device for sale the same way as MyDeviceAdapter, but shows the remark where that
     * one shows the serial number.
     */
    private class BuyDeviceAdapter extends BaseRecyclerAdapter<BuyDeviceListBean.BuyDevice> {

        public BuyDeviceAdapter(Context context, List<BuyDeviceListBean.BuyDevice> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(BaseRecyclerHolder holder, BuyDeviceListBean.BuyDevice data, int position, boolean isScrolling) {
            // Same head-letter rule as for my devices: it is cleared for a null or empty model.
            String equipmentModel = data.getEquipmentModel();
            if (!TextUtils.isEmpty(equipmentModel))
                holder.setText(R.id.tv_name_head, data.getEquipmentModel().substring(0, 1));
            else holder.setText(R.id.tv_name_head, "");
            holder.setText(R.id.tv_name, equipmentModel + data.getEquipmentName());
            holder.setText(R.id.tv_remark, data.getRemark());
        }
    }
}
