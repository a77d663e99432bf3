/*
 * Shows transaction records grouped by day in a SwipeRecyclerView with its default load-more
 * footer, fetched 50 per page from the pay service. The current filters live in this activity's
 * fields and are refreshed from RecordFilterCache in onResume or from a result intent. Both paths
 * scroll or reset to page 1 and call transactionList, whose callbacks fill transList on the main
 * thread and settle the footer through loadMoreFinish. Each outer row from RecordAdapter shows a
 * day's date, count and total. It also hosts a nested RecyclerView, whose RecordItemAdapter draws
 * that day's transactions with a channel icon and pay-state styling. onDestroy cancels the
 * request, posts FinishRecord and blanks the cache.
 */
package com.calvoria.mewface.ui.view.main.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.cache.RecordFilterCache;
import com.calvoria.mewface.global.EventBusMsgType;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.TransactionBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordActivity1 extends MyBaseActivity {

    @BindView(R.id.tl_record)
    public TitleLayout tl_record;
    /**
     * Recycler list with a load-more footer; it is hidden in favour of img_record_empty while no
     * rows are loaded.
     */
    @BindView(R.id.plmr_record)
    public SwipeRecyclerView plmr_record;
    @BindView(R.id.img_record_empty)
    public ImageView img_record_empty;

    /**
     * onActivityResult reacts only to a result with this request code and RESULT_OK.
     */
    private static final int REQUEST_FILTER = 0x1f;
    /**
     * Sent as pageSize on every request.
     */
    private static final int PageSize = 50;

    /**
     * 1-based page sent as currPage; page 1 replaces transList and higher pages append to it.
     */
    private int curPage = 1;
    /**
     * onNext changes this list in place, and RecordAdapter.convert reads each row's date and
     * totals straight from it by position.
     */
    private List<TransactionBean.Trans> transList = new ArrayList<>();
    private RecordAdapter recordAdapter;
    /**
     * Holds the latest request only, so onDestroy can cancel the one still running.
     */
    private Subscription transSubscription;

    /**
     * Filters sent with every request; empty strings match what onDestroy writes into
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
        return R.layout.activity_record1;
    }

    @Override
    public void initFillView() {

    }

    @Override
    public void initUI() {
        // Opens the filter screen; onResume picks up any change in RecordFilterCache when this
        // screen returns.
        tl_record.setTitleRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpAct(RecordFilterActivity.class);
            }
        });

        // Each row uses layout_record_item and gets a nested list for its transactions; see
        // RecordAdapter.
        recordAdapter = new RecordAdapter(getContext(), transList, R.layout.layout_record_item);
        // Turns on the default load-more footer; loadMoreFinish in the callbacks below settles it
        // after each request.
        plmr_record.useDefaultLoadMore();
        plmr_record.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onNext, or onError above page 1, steps
                // it back when nothing new arrives.
                curPage++;
                transactionList();
            }
        });
        plmr_record.setLayoutManager(new LinearLayoutManager(this));
        plmr_record.setAdapter(recordAdapter);

        // The first load runs here, after the layout manager and adapter are set, while initDates
        // stays empty.
        transactionList();
    }

    @Override
    public void initDates() {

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
        // Any field that differs from its cached value counts as a change.
        boolean filterChange = !TextUtils.equals(filterPayState, RecordFilterCache.FILTER_PAY_STATE)
                || !TextUtils.equals(RecordFilterCache.FILTER_PAY_TYPE, filterPayType)
                || !TextUtils.equals(RecordFilterCache.FILTER_SOTRE, filterStore)
                || !TextUtils.equals(RecordFilterCache.FILTER_STAFF, filterStaff)
                || !TextUtils.equals(RecordFilterCache.FILTER_START_TIME, startTime)
                || !TextUtils.equals(RecordFilterCache.FILTER_END_TIME, endTime);
        if (filterChange) {
            filterPayType = RecordFilterCache.FILTER_PAY_TYPE;
            filterPayState = RecordFilterCache.FILTER_PAY_STATE;
            filterStore = RecordFilterCache.FILTER_SOTRE;
            filterStaff = RecordFilterCache.FILTER_STAFF;
            startTime = RecordFilterCache.FILTER_START_TIME;
            endTime = RecordFilterCache.FILTER_END_TIME;
            // Scrolling to the top first means the replaced page 1 rows are shown from their
            // start.
            plmr_record.scrollToPosition(0);
            curPage = 1;
            transactionList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            if (data != null) {
                // Each filter is replaced outright; an absent extra gives null, which goes into
                // the request map as null.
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
        // The TreeMap keeps the keys sorted for NetUtil.getSignStr, and signStr is put only after
        // it is computed, so it is not among the values it was built from.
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
        // The request runs on a new thread; the callbacks run on the main thread, where the views
        // and the footer are touched.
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
                        // Only the wait dialog is closed here. The load-more footer is settled in
                        // onNext or onError through loadMoreFinish.
                        cancleWait();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancleWait();
                        // A failed load-more undoes its page step and settles the footer, so the
                        // next one asks for the same page again.
                        if (curPage > 1) curPage--;
                        plmr_record.loadMoreFinish(transList.size() == 0, true);
                    }

                    @Override
                    public void onNext(TransactionBean transactionBean) {
                        // Only code 1 counts as success; any other code takes the rejection branch
                        // below.
                        if (transactionBean.getCode() == 1) {
                            // Page 1 drops all earlier rows, so a filter change or first load
                            // never mixes old results in.
                            if (curPage == 1) {
                                transList.clear();
                            }
                            transList.addAll(transactionBean.getTransList());
                            recordAdapter.notifyDataSetChanged();
                            // Example: a load-more at page 2 that returns no rows sets curPage
                            // back to 1, and loadMoreFinish below is told no more data follows.
                            if (transactionBean.getTransList().size() == 0) {
                                curPage--;
                            }
                            // The list and the empty image swap on the total row count, not on
                            // this page's count.
                            if (transList.size() == 0) {
                                img_record_empty.setVisibility(View.VISIBLE);
                                plmr_record.setVisibility(View.GONE);
                            } else {
                                img_record_empty.setVisibility(View.GONE);
                                plmr_record.setVisibility(View.VISIBLE);
                            }
                            // The first argument is true when nothing is listed, and the second
                            // is false once a page comes back empty, so the footer tells the end.
                            plmr_record.loadMoreFinish(transList.size() == 0, transactionBean.getTransList().size() != 0);
                        } else {
                            // A rejected request steps back only above page 1, and the footer is
                            // left able to load more so the user can retry.
                            if (curPage > 1) curPage--;
                            plmr_record.loadMoreFinish(transList.size() == 0, true);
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

    /**
     * Binds one row per element of transList: a day's date, transaction count and total, and a
     * nested RecyclerView over that element's own transaction list.
     */
    private class RecordAdapter extends BaseRecyclerAdapter<TransactionBean.Trans> {

        public RecordAdapter(Context context, List<TransactionBean.Trans> mDates, int layoutId) {
            super(context, mDates, layoutId);
        }

        @Override
        public void convert(final BaseRecyclerHolder holder, TransactionBean.Trans t, final int position, boolean isScrolling) {
            TextView tv_date = holder.itemView.findViewById(R.id.tv_date);
            TextView tv_info = holder.itemView.findViewById(R.id.tv_info);
            RecyclerView rv_content = holder.itemView.findViewById(R.id.rv_record_content);
            // The header text is read from transList at this position, while the nested list is
            // built from t.
            tv_date.setText(transList.get(position).getCurrDate() + " 今日交易");
            // Example: a total count of 3 and a total amount of 12.50 give "交易3笔 共计￥12.50".
            tv_info.setText("交易" + transList.get(position).getTotalNum() + "笔 共计￥" + transList.get(position).getTotalAmt());
            // A new layout manager and RecordItemAdapter are set on each bind, so a recycled row
            // drops the transactions of the day it showed before.
            rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
            RecordItemAdapter adapter = new RecordItemAdapter(RecordActivity1.this.getContext(), t.getTransList(), R.layout.layout_record_content_item);
            rv_content.setAdapter(adapter);
        }
    }

    /**
     * Lays out one transaction: store name, time and signed amount, plus an icon chosen by channel
     * type and styling chosen by pay state.
     */
    private class RecordItemAdapter extends BaseRecyclerAdapter<TransactionBean.TransItem> {

        public RecordItemAdapter(Context context, List<TransactionBean.TransItem> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(BaseRecyclerHolder holder, TransactionBean.TransItem transItem, int position, boolean isScrolling) {
            ImageView img_type = holder.itemView.findViewById(R.id.img_type);
            TextView tv_store_name = holder.itemView.findViewById(R.id.tv_store_name);
            TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
            TextView tv_money = holder.itemView.findViewById(R.id.tv_money);
            TextView tv_remark = holder.itemView.findViewById(R.id.tv_remark);
            View view_shadow = holder.itemView.findViewById(R.id.view_shadow);
            // The item is fetched by position through getItem rather than taken from the transItem
            // argument.
            TransactionBean.TransItem item = getItem(position);
            tv_store_name.setText(item.getStoreName());
            tv_time.setText(item.getTransDate());
            // Example: an amount of 8.00 shows as "+8.00".
            tv_money.setText("+" + item.getAmount());
            // icon stays null unless a channel icon is set; the failed-state shadow is sized only
            // when it is not null.
            Drawable icon = null;
            int draw = 0;
            // Only channel types "1", "2" and "3" set an icon. Any other value leaves draw at 0,
            // so the icon is cleared and no shadow can be sized.
            switch (item.getChannelType()) {
                case "1":
                    draw = R.mipmap.icon_wx_qr_code;
                    break;
                case "2":
                    draw = R.mipmap.icon_zfb_qr_code;
                    break;
                case "3":
                    draw = R.mipmap.icon_ysf_qr_code;
                    break;
            }
            if (draw != 0) {
                img_type.setImageResource(draw);
                // The drawable is loaded again only to measure its intrinsic height for the shadow
                // below.
                icon = getDrawable(draw);
            } else img_type.setImageDrawable(null);

            // Only pay states "2" and "4" change styling. A recycled row first gets back the
            // layout's look, so any other state shows as the layout draws it.
            tv_money.getPaint().setFlags(tv_money.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tv_money.setTextColor(getResources().getColor(R.color.main_text));
            tv_remark.setVisibility(View.GONE);
            view_shadow.setVisibility(View.GONE);
            switch (item.getPayState()) {
                case "2":   //  失败
                    // setFlags replaces the paint's whole flag set, leaving only strike-through
                    // and anti-alias on.
                    tv_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tv_remark.setTextColor(getResources().getColor(R.color.textview_failure_color));
                    tv_remark.setText("交易失败");
                    tv_remark.setVisibility(View.VISIBLE);
                    if (icon != null) {
                        // shadow covers the icon height plus the item's vertical padding
                        int height = icon.getIntrinsicHeight()
                                + holder.itemView.getPaddingTop() + holder.itemView.getPaddingBottom();
                        // Both are in pixels already: an intrinsic height of 96 and padding top
                        // plus bottom of 20 give 96 + 20 = 116.
                        view_shadow.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                height
                        ));
                        // The shadow is shown only for a failed transaction that has a channel
                        // icon.
                        view_shadow.setVisibility(View.VISIBLE);
                    }
                    break;
                case "4":   //  已退款
                    // A refund tints both the amount and the remark with the refund color and
                    // leaves the amount without strike-through.
                    tv_money.setTextColor(getResources().getColor(R.color.textview_refund_color));
                    tv_remark.setTextColor(getResources().getColor(R.color.textview_refund_color));
                    tv_remark.setText("已全额退款");
                    tv_remark.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
