/*
 * Shows the merchant's transaction records in a pinned-header list, loaded page by page from the
 * pay service with the filter values held in this activity's fields. Filters arrive either through
 * the static RecordFilterCache, which onResume compares with the fields, or through a result
 * intent, and both paths reset to page 1 and call transactionList. transactionList signs a sorted
 * parameter map and runs the request off the main thread. Its onNext, back on the main thread,
 * replaces or extends transList, which the adapter is built on. onDestroy cancels a running
 * request, posts FinishRecord and blanks the cache.
 */
package com.calvoria.mewface.ui.view.main.record;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.view.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calvoria.mewface.R;
import com.calvoria.mewface.adapter.RecordAdapter;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.cache.RecordFilterCache;
import com.calvoria.mewface.global.EventBusMsgType;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.TransactionBean;
import com.calvoria.multiplelistview.listview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordActivity extends MyBaseActivity {

    @BindView(R.id.tl_record)
    public TitleLayout tl_record;
    @BindView(R.id.refreshLayout_record)
    public SmartRefreshLayout refreshLayout_record;
    /**
     * Shown in place of refreshLayout_record whenever the loaded list is empty; see onNext.
     */
    @BindView(R.id.img_record_empty)
    public ImageView img_record_empty;
    @BindView(R.id.phlv_record)
    public PinnedHeaderListView phlv_record;

    /**
     * onActivityResult reacts only to a result with this request code and RESULT_OK.
     */
    private static final int REQUEST_FILTER = 0x1f;
    /**
     * Sent as pageSize, so each request asks for up to 100 records.
     */
    private static final int PageSize = 100;

    /**
     * 1-based page number sent as currPage; page 1 replaces the list and any higher page appends
     * to it.
     */
    private int curPage = 1;
    /**
     * The adapter is built on this list; onNext changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<TransactionBean.Trans> transList = new ArrayList<>();
    private RecordAdapter recordAdapter;
    /**
     * Holds only the latest request, since each call overwrites it, so onDestroy can cancel the
     * one still running.
     */
    private Subscription transSubscription;

    /**
     * Filters sent with every request; the empty strings match what onDestroy writes into
     * RecordFilterCache.
     */
    private String filterPayType = "";
    private String filterPayState = "";
    private String filterStore = "";
    private String filterStaff = "";
    private String startTime = "";
    private String endTime = "";

    @Override
    public int contentView() {
        return R.layout.activity_record;
    }

    @Override
    public void initFillView() {

    }

    @Override
    public void initUI() {
        // Opens the filter screen; when this screen comes back to the front, onResume compares
        // RecordFilterCache with these fields.
        tl_record.setTitleRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAct(RecordFilterActivity.class);
            }
        });

        recordAdapter = new RecordAdapter(getContext(), transList);
        phlv_record.setAdapter(recordAdapter);

        refreshLayout_record.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always reloads from page 1, and onNext clears the old rows for it.
                curPage = 1;
                transactionList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. onNext steps it back on an empty page
                // or a non-1 code, and onError on a failed request.
                curPage++;
                transactionList();
            }
        });
    }

    @Override
    public void initDates() {
        // First load: page 1 with the filters still empty.
        transactionList();
    }

    @OnClick({
            R.id.img_back
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any difference between the fields and the cache reloads from page 1.
        boolean filterChange = !TextUtils.equals(filterPayState, RecordFilterCache.FILTER_PAY_STATE)
                || !TextUtils.equals(RecordFilterCache.FILTER_PAY_TYPE, filterPayType)
                || !TextUtils.equals(RecordFilterCache.FILTER_SOTRE, filterStore)
                || !TextUtils.equals(RecordFilterCache.FILTER_STAFF, filterStaff)
                || !TextUtils.equals(RecordFilterCache.FILTER_START_TIME, startTime)
                || !TextUtils.equals(RecordFilterCache.FILTER_END_TIME, endTime);
        // Example: with the cache holding payType "1" and filterPayType "", the fields take "1"
        // and page 1 is requested; with no difference nothing is reloaded.
        if (filterChange) {
            filterPayType = RecordFilterCache.FILTER_PAY_TYPE;
            filterPayState = RecordFilterCache.FILTER_PAY_STATE;
            filterStore = RecordFilterCache.FILTER_SOTRE;
            filterStaff = RecordFilterCache.FILTER_STAFF;
            startTime = RecordFilterCache.FILTER_START_TIME;
            endTime = RecordFilterCache.FILTER_END_TIME;
            curPage = 1;
            transactionList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            if (data != null) {
                // Each filter is replaced outright; an absent extra gives null, which then goes
                // into the request map as null.
                filterPayType = data.getStringExtra(ConstUtil.FILTER_PAY_TYPE);
                filterPayState = data.getStringExtra(ConstUtil.FILTER_PAY_STATE);
                filterStore = data.getStringExtra(ConstUtil.FILTER_SOTRE);
                filterStaff = data.getStringExtra(ConstUtil.FILTER_STAFF);
                startTime = data.getStringExtra(ConstUtil.FILTER_START_TIME);
                endTime = data.getStringExtra(ConstUtil.FILTER_END_TIME);
                Logs.v("qmjlog", "filterPayType="+filterPayType);
                Logs.v("qmjlog", "filterPayState="+filterPayState);
                Logs.v("qmjlog", "filterStore="+filterStore);
                Logs.v("qmjlog", "filterStaff="+filterStaff);
                Logs.v("qmjlog", "startTime="+startTime);
                Logs.v("qmjlog", "endTime="+endTime);
                curPage = 1;
                transactionList();
            }
        }
    }

    private void transactionList() {
        // The TreeMap keeps the keys in sorted order for NetUtil.getSignStr, and signStr is put
        // only after it is computed, so it is not among the values it was built from.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("merchantID", GlobalCache.MerchantID);
        map.put("storeID", filterStore); //  门店ID
        // agentID is always sent empty.
        map.put("agentID", "");
        map.put("memberID", filterStaff);   //  员工ID
        map.put("payState", filterPayState); // 支付状态 1成功 2失败 4已退款
        map.put("pageSize", String.valueOf(PageSize));
        map.put("currPage", String.valueOf(curPage));
        map.put("startDate", startTime);
        map.put("endDate", endTime);
        map.put("payType", filterPayType);  //  支付类型 1微信 2支付宝 3银联
        map.put("signStr", NetUtil.getSignStr(map));
        // The request runs on a new thread, and every callback below runs on the main thread,
        // where the views are touched.
        transSubscription = NetUtil.getPayService().transactionList(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TransactionBean>() {
                    @Override
                    public void onStart() {
                        // The wait dialog goes up before the request is sent.
                        showWaitDialog("正在查询流水...");
                    }

                    @Override
                    public void onCompleted() {
                        // Stops both the pull-down and the load-more indicator, since either one
                        // may have started this request.
                        cancleWait();
                        refreshLayout_record.finishRefresh();
                        refreshLayout_record.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancleWait();
                        refreshLayout_record.finishRefresh();
                        refreshLayout_record.finishLoadMore();
                        // A failed load-more undoes its page step, so the next one asks for the
                        // same page again.
                        if (curPage > 1) curPage--;
                    }

                    @Override
                    public void onNext(TransactionBean transactionBean) {
                        // Only code 1 counts as success; any other code shows the server's
                        // message.
                        if (transactionBean.getCode() == 1) {
                            if (curPage == 1) {
                                transList.clear();
                            }
                            transList.addAll(transactionBean.getTransList());
                            recordAdapter.notifyDataSetChanged();
                            // Example: a load-more at page 3 that returns no rows sets curPage
                            // back to 2, so the next load-more asks for page 3 again.
                            if (transactionBean.getTransList().size() == 0) {
                                curPage--;
                            }
                            // The list and the empty image swap on the total row count, not on
                            // this page's count.
                            if (transList.size() == 0) {
                                img_record_empty.setVisibility(View.VISIBLE);
                                refreshLayout_record.setVisibility(View.GONE);
                            } else {
                                img_record_empty.setVisibility(View.GONE);
                                refreshLayout_record.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A rejected request undoes the page step before the server's message
                            // is shown.
                            curPage--;
                            showToast(transactionBean.getMsgbox());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still running must not reach this screen's views once it is gone.
        if (transSubscription != null) transSubscription.unsubscribe();
        // Posts FinishRecord on the default EventBus as this screen closes.
        EventBus.getDefault().post(EventBusMsgType.FinishRecord);
        // Blanking the cache means the next record screen starts with no filters, and its first
        // onResume finds no change.
        RecordFilterCache.FILTER_PAY_TYPE = "";
        RecordFilterCache.FILTER_PAY_STATE = "";
        RecordFilterCache.FILTER_SOTRE = "";
        RecordFilterCache.FILTER_STAFF = "";
        RecordFilterCache.FILTER_START_TIME = "";
        RecordFilterCache.FILTER_END_TIME = "";
    }
}
