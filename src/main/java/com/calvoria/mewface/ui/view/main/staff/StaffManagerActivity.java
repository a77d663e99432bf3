/*
 * Lists staff filtered by store, role tab and search text. Results come through StaffListPresenter
 * and are shown in a pull-to-refresh list. Every trigger leads into refreshStaffList: a tab
 * change, a keyboard search, a pull refresh, picking a store, or returning after adding staff.
 * refreshStaffList reads the current filters and calls the presenter query for the checked tab.
 * The presenter answers through searchStaffResult, which replaces the whole list and switches
 * between the content and the empty image. Tapping a row opens StaffDetailActivity with that staff
 * id.
 */
package com.calvoria.mewface.ui.view.main.staff;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Glide;
import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.net.bean.StaffListBean;
import com.calvoria.mewface.presenter.presenter.StaffListPresenter;
import com.calvoria.mewface.ui.iview.StaffListView;
import com.calvoria.mewface.ui.view.main.store.ChooseStoreActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工管理
 */
public class StaffManagerActivity extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener, StaffListView {
    @BindView(R.id.tl_staff_manager)
    public TitleLayout tl_staff_manager;
    @BindView(R.id.rg_staff)
    public RadioGroup rg_staff;
    @BindView(R.id.ed_search_staff)
    public EditText ed_search_staff;
    @BindView(R.id.rv_staff)
    public PullLoadMoreRecyclerView rv_staff;
    @BindView(R.id.view_content)
    public View view_content;
    @BindView(R.id.img_empty)
    public ImageView img_empty;

    /**
     * Request codes that tell apart results from the store picker and from the add-staff screen.
     */
    private static final int REQUEST_CHOOSE_STORE = 11;
    private static final int REQUEST_ADD_STAFF = 12;

    private StaffListPresenter listPresenter;

    /**
     * Id of the checked role radio button. It starts as rb_all and selects which presenter query
     * refreshStaffList makes.
     */
    private int checkedId;

    private StaffAdapter staffAdapter;

    /**
     * Starts empty until a store is picked, and is passed to every query as it is.
     */
    private String storeId = "";

    @Override
    public int contentView() {
        return R.layout.activity_staff_manager;
    }

    @Override
    public void initUI() {
        tl_staff_manager.setTitleRight("添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActForResult(StaffOptActivity.class,REQUEST_ADD_STAFF);
            }
        });

        rg_staff.setOnCheckedChangeListener(this);
        // Seeds the filter so the first refresh queries all staff before any tab change is
        // reported.
        checkedId = R.id.rb_all;

        // staffList is initialised at construction, so it already exists here even though it is
        // declared lower down.
        staffAdapter = new StaffAdapter(this,staffList, R.layout.layout_staff_item);
        staffAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the id from staffList at the tapped position, so the list must stay in
                // step with what the adapter shows.
                bundle.putString(ConstUtil.OPT_STAFF_ID, staffList.get(position).getId());
                jumpAct(bundle,StaffDetailActivity.class);
            }
        });
        rv_staff.setLinearLayout();
        // Only pull-down refresh is used. Push-up loading is switched off.
        rv_staff.setPushRefreshEnable(false);
        rv_staff.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshStaffList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        rv_staff.setAdapter(staffAdapter);


        listPresenter = new StaffListPresenter();
        listPresenter.attachView(this);
    }

    @Override
    public void initDates() {

    }

    @Override
    public void initFillView() {
        // Any editor action, not only the search key, re-runs the query with the current text.
        // Returning false lets the field's default handling continue.
        ed_search_staff.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //键盘搜索
                refreshStaffList();
                return false;
            }
        });
        // The first load uses the seeded rb_all filter, the empty store and the current search
        // text.
        refreshStaffList();
    }

    @OnClick({R.id.img_back, R.id.tv_choose_store})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_choose_store:
                jumpActForResult(ChooseStoreActivity.class, REQUEST_CHOOSE_STORE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CHOOSE_STORE && resultCode == RESULT_OK) {
            // A new store replaces the filter and the list reloads with it. The tab and the search
            // text stay as they were.
            storeId = data.getStringExtra(ConstUtil.CHOOSE_STORE_ID);
            refreshStaffList();
        }else if (requestCode == REQUEST_ADD_STAFF && resultCode == RESULT_OK){
            // Reloads so a newly added staff member appears.
            refreshStaffList();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the newly checked button id. It takes effect only if it is one of the three tabs
        // that refreshStaffList knows.
        checkedId = i;
        refreshStaffList();
    }

    private class StaffAdapter extends BaseRecyclerAdapter<StaffListBean.Staff> {

        public StaffAdapter(Context context, List<StaffListBean.Staff> list, int layoutResId) {
            super(context, list, layoutResId);
        }

        @Override
        public void convert(BaseRecyclerHolder holder, StaffListBean.Staff staff, final int position, boolean isScrolling) {
            holder.setText(R.id.tv_staff_name, staff.getStaffName());
            holder.setText(R.id.tv_staff_phone, staff.getStaffMobile());
            holder.setText(R.id.tv_store_name, "所在门店：" + staff.getStoreName());

            holder.itemView.findViewById(R.id.tv_review_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            TextView tv_staff_manager = holder.itemView.findViewById(R.id.tv_staff_manager);
            TextView tv_staff_cash = holder.itemView.findViewById(R.id.tv_staff_cash);
            tv_staff_manager.setVisibility(View.GONE);
            tv_staff_cash.setVisibility(View.GONE);
            if (TextUtils.equals("1", staff.getRoleType())) {
                //管理员
                tv_staff_manager.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("2", staff.getRoleType())) {
                //收银员
                tv_staff_cash.setVisibility(View.VISIBLE);
            }

            ImageView img_head = holder.itemView.findViewById(R.id.img_head_icon);
            if (!TextUtils.isEmpty(staff.getHeadUrl())) {
                Glide.with(getContext()).load(staff.getHeadUrl()).into(img_head);
            }
        }
    }

    private List<StaffListBean.Staff> staffList = new ArrayList<>();

    private void refreshStaffList() {
        String searchKey = ed_search_staff.getText().toString();
        // Each tab maps to one presenter query with the same store and search arguments. An
        // unknown id sends no request.
        switch (checkedId) {
            case R.id.rb_all:
                listPresenter.getAllStaff(storeId, searchKey);
                break;
            case R.id.rb_manager:
                listPresenter.getManagerStaff(storeId, searchKey);
                break;
            case R.id.rb_cash:
                listPresenter.getCashierStaff(storeId, searchKey);
                break;
        }
    }

    @Override
    public void searchStaffResult(StaffListBean bean) {
        // Ends the pull-to-refresh spinner before handling the result.
        rv_staff.setPullLoadMoreCompleted();
        // Content is switched visible when results exist; an empty result shows the empty image
        // in its place.
        if (bean.getStaffList().size() > 0) {
            img_empty.setVisibility(View.GONE);
            view_content.setVisibility(View.VISIBLE);
        } else {
            img_empty.setVisibility(View.VISIBLE);
            view_content.setVisibility(View.GONE);
        }
        // Cleared and refilled in place so staffList stays the same object that was passed to the
        // adapter in initUI. notifyDataSetChanged then redraws every row.
        staffList.clear();
        staffList.addAll(bean.getStaffList());
        staffAdapter.notifyDataSetChanged();
    }
}
