/*
 * Collects record filter choices and passes them on. The choices are a date range, pay types, pay
 * states, stores and staff. Four wrapping flexbox lists each show selectable items, and the store
 * and staff lists are filled in place when the presenters call back. On confirm, each adapter
 * turns its selection into a comma-joined string of values or ids. Those strings and the two dates
 * are written to static RecordFilterCache fields before RecordActivity is opened. The screen also
 * closes itself when a FinishRecord event is posted on EventBus.
 */
package com.calvoria.mewface.ui.view.main.record;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.adapter.FilterContentAdapter;
import com.calvoria.mewface.adapter.util.FilterResult;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.RecordFilterCache;
import com.calvoria.mewface.global.EventBusMsgType;
import com.calvoria.mewface.net.bean.StaffListBean;
import com.calvoria.mewface.net.bean.StoreListBean;
import com.calvoria.mewface.presenter.presenter.StaffListPresenter;
import com.calvoria.mewface.presenter.presenter.StoreListPresenter;
import com.calvoria.mewface.ui.iview.StaffListView;
import com.calvoria.mewface.ui.iview.StoreListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFilterActivity extends MyBaseActivity implements StaffListView, StoreListView {

    /**
     * Uses the same yyyy-MM-dd form the date picker callbacks write, so the fields look alike
     * whether filled by default or by the user.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @BindView(R.id.tl_record_filter)
    public TitleLayout tl_record_filter;

    @BindView(R.id.ed_start_time)
    public EditText ed_start_time;

    @BindView(R.id.ed_end_time)
    public EditText ed_end_time;

    @BindView(R.id.rv_pay_type)
    public RecyclerView rv_pay_type;
    @BindView(R.id.rv_pay_state)
    public RecyclerView rv_pay_state;
    @BindView(R.id.rv_store)
    public RecyclerView rv_store;
    @BindView(R.id.rv_staff)
    public RecyclerView rv_staff;

    /**
     * Labels shown to the user. payTypeValues is read by the same position in the confirm handler,
     * so both arrays must have matching order and length.
     */
    @BindArray(R.array.filter_pay_type)
    public String[] payTypes;
    @BindArray(R.array.filter_pay_type_value)
    public String[] payTypeValues;

    /**
     * Same pairing as the pay types: payStateValues[position] supplies the value for the label at
     * that position.
     */
    @BindArray(R.array.filter_pay_state)
    public String[] payStates;
    @BindArray(R.array.filter_pay_state_value)
    public String[] payStateValues;

    /**
     * Holds the same four RecyclerViews as the single fields and exists so initUI can give each
     * one a layout manager in a loop.
     */
    @BindViews({R.id.rv_pay_type, R.id.rv_pay_state, R.id.rv_store, R.id.rv_staff})
    public RecyclerView[] recyclerViews;

    private FilterContentAdapter<String> payTypeAdapter, payStateAdapter;
    private FilterContentAdapter<StoreListBean.StoreItem> storeAdapter;
    private StaffAdapter staffAdapter;

    /**
     * The adapters receive these list objects, and the presenter callbacks refill them in place,
     * so notifyDataSetChanged is enough to show new data.
     */
    private List<StoreListBean.StoreItem> storeList = new ArrayList<>();
    private List<StaffListBean.Staff> staffList = new ArrayList<>();

    private StaffListPresenter staffListPresenter;
    private StoreListPresenter storeListPresenter;

    /**
     * Created on the first tap and then reused, so each dialog's starting date is set only once.
     */
    private DatePickerDialog idStartDateDialog, idEndDateDialog;

    @Override
    public int contentView() {
        return R.layout.activity_record_filter;
    }

    @Override
    public void initUI() {
        //注册EventBus
        eventBusRegister();
        // The title bar's back action opens RecordActivity through jumpAct rather than just
        // finishing, unlike the system back key.
        tl_record_filter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAct(RecordActivity.class);
            }
        });

        Calendar calendar = Calendar.getInstance();
        // The default range runs from one month ago to today. If the previous month lacks today's
        // day number, Calendar clamps to that month's last day.
        calendar.add(Calendar.MONTH, -1);
        ed_start_time.setText(dateFormat.format(calendar.getTime()));
        ed_end_time.setText(dateFormat.format(new Date()));

        for (RecyclerView rv : recyclerViews) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            // Turning off padding clipping lets items draw into the list's padding.
            rv.setClipToPadding(false);
            rv.setLayoutManager(flexboxLayoutManager);
        }

        // Filters passed at construction give the text shown for each item; the confirm handler
        // passes different filters to getResult to produce the submitted values.
        payTypeAdapter = new FilterContentAdapter<String>(this, Arrays.asList(payTypes), new FilterResult.Filter<String>() {
            @Override
            public String filterBean(String s, int position) {
                return s;
            }
        }, R.layout.layout_filter_item);
        payTypeAdapter.setFilterType(0);

        payStateAdapter = new FilterContentAdapter<>(this, Arrays.asList(payStates), new FilterResult.Filter<String>() {
            @Override
            public String filterBean(String s, int position) {
                return s;
            }
        }, R.layout.layout_filter_item);
        payStateAdapter.setFilterType(0);

        storeAdapter = new FilterContentAdapter<StoreListBean.StoreItem>(this, storeList, new FilterResult.Filter<StoreListBean.StoreItem>() {
            @Override
            public String filterBean(StoreListBean.StoreItem storeItem, int position) {
                return storeItem.getStoreName();
            }
        }, R.layout.layout_filter_item);
        storeAdapter.setFilterType(0);

        // The row text is name followed directly by mobile with no separator; for the added "全部"
        // entry the mobile is empty, so only the name shows.
        staffAdapter = new StaffAdapter(this, staffList, new FilterResult.Filter<StaffListBean.Staff>() {
            @Override
            public String filterBean(StaffListBean.Staff staff, int position) {
                return staff.getStaffName() + staff.getStaffMobile();
            }
        }, R.layout.layout_filter_staff_item);

        rv_pay_type.setAdapter(payTypeAdapter);
        rv_pay_state.setAdapter(payStateAdapter);
        rv_store.setAdapter(storeAdapter);
        rv_staff.setAdapter(staffAdapter);

        // The presenters are attached here, and initFillView calls them, so initUI must run first.
        // Their callbacks also touch the adapters created above.
        storeListPresenter = new StoreListPresenter();
        storeListPresenter.attachView(this);
        staffListPresenter = new StaffListPresenter();
        staffListPresenter.attachView(this);
    }

    @Override
    public void initDates() {

    }

    @Override
    public void initFillView() {
        storeListPresenter.getAllStoreList("");
        staffListPresenter.getAllStaff("", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRecord(EventBusMsgType type) {
        // Only FinishRecord closes the screen; other event types are ignored.
        if (type == EventBusMsgType.FinishRecord) {
            finish();
        }
    }

    @OnClick({R.id.tv_reset, R.id.tv_sure, R.id.ed_start_time, R.id.ed_end_time})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Reset clears the four selections only; the two date fields keep their current
                // text.
                payTypeAdapter.reset();
                payStateAdapter.reset();
                storeAdapter.reset();
                staffAdapter.reset();
                break;
            case R.id.tv_sure:
                // Dates are taken as typed text with no check that start precedes end.
                String starTime = ed_start_time.getText().toString();
                String endTime = ed_end_time.getText().toString();

                String filterPayType = payTypeAdapter.getResult(new FilterResult.Filter<String>() {
                    @Override
                    public String filterBean(String s, int position) {
                        // position indexes the value array that parallels the labels, so the
                        // submitted value differs from the shown text.
                        return payTypeValues[position] + ",";
                    }
                });
                String filterPayState = payStateAdapter.getResult(new FilterResult.Filter<String>() {
                    @Override
                    public String filterBean(String s, int position) {
                        return payStateValues[position] + ",";
                    }
                });
                String filterStore = storeAdapter.getResult(new FilterResult.Filter<StoreListBean.StoreItem>() {
                    @Override
                    public String filterBean(StoreListBean.StoreItem storeItem, int position) {
                        // The "全部" entry has an empty id, so choosing it adds only a comma.
                        return storeItem.getId() + ",";
                    }
                });
                String filterStaff = staffAdapter.getResult(new FilterResult.Filter<StaffListBean.Staff>() {
                    @Override
                    public String filterBean(StaffListBean.Staff staff, int position) {
                        return staff.getId() + ",";
                    }
                });

                // Each per-item string ends in a comma, and this removes the last one, so "1,3,"
                // becomes "1,3". An empty result is left as is because substring(0, -1) would
                // throw.
                filterPayType = (!TextUtils.isEmpty(filterPayType)) ? filterPayType.substring(0, filterPayType.length() - 1) : filterPayType;
                filterPayState = (!TextUtils.isEmpty(filterPayState)) ? filterPayState.substring(0, filterPayState.length() - 1) : filterPayState;
                filterStore = (!TextUtils.isEmpty(filterStore)) ? filterStore.substring(0, filterStore.length() - 1) : filterStore;
                filterStaff = (!TextUtils.isEmpty(filterStaff)) ? filterStaff.substring(0, filterStaff.length() - 1) : filterStaff;

                // These static fields are the only hand-off shown. They are all written before
                // RecordActivity is opened.
                RecordFilterCache.FILTER_PAY_TYPE = filterPayType;
                RecordFilterCache.FILTER_PAY_STATE = filterPayState;
                RecordFilterCache.FILTER_SOTRE = filterStore;
                RecordFilterCache.FILTER_STAFF = filterStaff;
                RecordFilterCache.FILTER_START_TIME = starTime;
                RecordFilterCache.FILTER_END_TIME = endTime;
                jumpAct(RecordActivity.class);
                break;
            case R.id.ed_start_time:
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);

                // The start picker first shows one month back, matching the default text in the
                // field.
                if (idStartDateDialog == null) {
                    idStartDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            // The picker's month is zero-based, hence the +1. For example, month
                            // index 0 and day 5 become "01" and "05", keeping the yyyy-MM-dd
                            // layout.
                            String s = i + "-" + String.format("%02d", (i1 + 1)) + "-" + String.format("%02d", i2);
                            ed_start_time.setText(s);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                }
                idStartDateDialog.show();
                break;
            case R.id.ed_end_time:
                // The end picker first shows today, matching the field's default.
                Calendar calendar1 = Calendar.getInstance();

                if (idEndDateDialog == null) {
                    idEndDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            String s = i + "-" + String.format("%02d", (i1 + 1)) + "-" + String.format("%02d", i2);
                            ed_end_time.setText(s);
                        }
                    }, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DATE));
                }
                idEndDateDialog.show();
                break;
        }
    }

    @Override
    public void searchStaffResult(StaffListBean staffListBean) {
        // The list is cleared and refilled rather than replaced, keeping the adapter's reference
        // valid.
        staffList.clear();
        staffList.addAll(staffListBean.getStaffList());
        StaffListBean.Staff totalStaff = new StaffListBean.Staff();
        totalStaff.setStaffName("全部");
        totalStaff.setStaffMobile("");
        totalStaff.setId("");
        // The "全部" entry, with an empty id and mobile, is inserted at index 0 so it is always
        // first after each refresh.
        staffList.add(0, totalStaff);
        staffAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetStoreList(StoreListBean storeListBean) {
        storeList.clear();
        storeList.addAll(storeListBean.getStoreList());
        StoreListBean.StoreItem totalStore = new StoreListBean.StoreItem();
        totalStore.setStoreName("全部");
        totalStore.setId("");
        // As with staff, the catch-all store with an empty id goes to the front before the adapter
        // is notified.
        storeList.add(0, totalStore);
        storeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Delegates to the default behaviour, so the system back key finishes this screen instead
        // of opening RecordActivity.
        super.onBackPressed();
    }

    /**
     * Staff rows use their own layout. That layout adds role badges to the selection styling used
     * by the other lists.
     */
    private class StaffAdapter extends FilterContentAdapter<StaffListBean.Staff> {

        public StaffAdapter(Context context, List<StaffListBean.Staff> responses, FilterResult.Filter<StaffListBean.Staff> filter, int layoutId) {
            super(context, responses, filter, layoutId);
        }

        @Override
        public void convert(BaseRecyclerHolder baseRecyclerHolder, StaffListBean.Staff staff, int position, boolean isScrolling) {
            // The views are looked up on every bind, so each row fetches them again whenever it is
            // rebound.
            TextView tvContent = baseRecyclerHolder.itemView.findViewById(R.id.tv_content);
            View viewLabel = baseRecyclerHolder.itemView.findViewById(R.id.view1);
            View tvCash = baseRecyclerHolder.itemView.findViewById(R.id.tv_cash);
            View tvManager = baseRecyclerHolder.itemView.findViewById(R.id.tv_manager);

            tvContent.setText(showFilter.filterBean(staff, position));
            // isContain(position) reports whether the adapter has this position selected, giving
            // orange text and border when selected and black text with the unchecked background
            // otherwise.
            if (isContain(position)) {
                tvContent.setTextColor(getContext().getResources().getColor(R.color.main_orange));
                viewLabel.setBackgroundResource(R.drawable.bac_filter_orange_stroke);
            } else {
                tvContent.setTextColor(Color.BLACK);
                viewLabel.setBackgroundResource(R.drawable.bac_filter_item_unchecked);
            }

            // A recycled row may still show another role's badge, so both are hidden first.
            tvManager.setVisibility(View.GONE);
            tvCash.setVisibility(View.GONE);
            // roleType "1" shows the manager badge and "2" the cash badge; any other value,
            // including null, leaves both hidden.
            if (TextUtils.equals(staff.getRoleType(), "1")) tvManager.setVisibility(View.VISIBLE);
            else if (TextUtils.equals(staff.getRoleType(), "2")) tvCash.setVisibility(View.VISIBLE);
        }
    }
}
