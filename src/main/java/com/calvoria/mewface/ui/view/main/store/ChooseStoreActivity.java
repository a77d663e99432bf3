/*
 * Lets the user pick one store, or the "all" option, from a searchable list, and returns the
 * choice to the calling activity. Pressing the keyboard action in the search box asks
 * StoreListPresenter for stores matching the typed text. onGetStoreList then refills the shared
 * storeList that StoreAdapter renders. checkIndex holds the selection and is read both by
 * notifyList, which copies the chosen store's id and name, and by the adapter when it draws check
 * icons. The title-bar confirm button sends that id and name back with RESULT_OK, but only once
 * something has been chosen since the last search.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.net.bean.StoreListBean;
import com.calvoria.mewface.presenter.presenter.StoreListPresenter;
import com.calvoria.mewface.ui.iview.StoreListView;

import java.util.ArrayList;
import java.util.List;

public class ChooseStoreActivity extends MyBaseActivity implements StoreListView {

    @BindView(R.id.tl_choose_store)
    public TitleLayout tl_choose_store;
    @BindView(R.id.ed_choose_store)
    public EditText ed_choose_store;
    @BindView(R.id.img_checked_all)
    public ImageView img_checked_all;
    @BindView(R.id.rv_store)
    public RecyclerView rv_store;

    private StoreListPresenter storeListPresenter;
    /**
     * The same list instance is handed to StoreAdapter, so it is only cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<StoreListBean.StoreItem> storeList = new ArrayList<>();
    private StoreAdapter storeAdapter;

    /**
     * Both sentinels are negative, so they never equal an adapter position; -1 stands for the
     * "all" row and -2 for nothing chosen.
     */
    private final static int CHECK_ALL = -1;
    private final static int CHECK_NONE = -2;
    private int checkIndex = CHECK_NONE; // 默认未选中

    /**
     * These stay empty strings when "all" is chosen, and that empty pair is what the result
     * carries in that case.
     */
    private String checkedStoreId = "";
    private String checkedStoreName = "";

    @Override
    public void initUI() {
        tl_choose_store.setTitleRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the button does nothing; after choosing "all" the result
                // holds an empty id and name.
                if (checkIndex == CHECK_NONE) {
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(ConstUtil.CHOOSE_STORE_ID, checkedStoreId);
                    intent.putExtra(ConstUtil.CHOOSE_STORE_NAME, checkedStoreName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        storeListPresenter = new StoreListPresenter();
        // The presenter must be attached before initFillView, because that method issues the first
        // request.
        storeListPresenter.attachView(this);
        storeAdapter = new StoreAdapter(this, storeList, R.layout.layout_choose_store_item);
        storeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Example: tapping the third row sets checkIndex to 2, and notifyList then copies
                // the id and store name of storeList.get(2).
                checkIndex = position;
                notifyList();
            }
        });
        rv_store.setLayoutManager(new LinearLayoutManager(this));
        rv_store.setAdapter(storeAdapter);
    }

    @Override
    public void initDates() {
    }

    @Override
    public void initFillView() {
        ed_choose_store.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                refreshStoreList();
                // Returning false does not consume the action, so the editor's default handling
                // still runs after the search is issued.
                return false;
            }
        });
        refreshStoreList();
    }

    @OnClick({R.id.view_check_all})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.view_check_all:
                checkIndex = CHECK_ALL;
                notifyList();
                break;
        }
    }

    private void notifyList() {
        // Picking "all" clears the stored id and name. Any other value only switches to the
        // unchecked icon and keeps the earlier id and name unless the range check below replaces
        // them.
        if (checkIndex == CHECK_ALL) {
            img_checked_all.setImageResource(R.mipmap.icon_address_checked);
            checkedStoreId = "";
            checkedStoreName = "";
        } else {
            img_checked_all.setImageResource(R.mipmap.icon_address_unchecked);
        }
        // Only a row index inside the current list copies a store; CHECK_NONE and CHECK_ALL skip
        // this step.
        if (checkIndex >= 0 && checkIndex < storeList.size()) {
            checkedStoreId = storeList.get(checkIndex).getId();
            checkedStoreName = storeList.get(checkIndex).getStoreName();
        }
        storeAdapter.notifyDataSetChanged();
    }

    private void refreshStoreList() {
        // A new search always drops the selection, so confirm stays inert until the user picks
        // again from the new results.
        checkIndex = CHECK_NONE;
        String storeName = ed_choose_store.getText().toString();
        storeListPresenter.getAllStoreList(storeName);
    }

    @Override
    public int contentView() {
        return R.layout.activity_choose_store;
    }

    @Override
    public void onGetStoreList(StoreListBean dto) {
        storeList.clear();
        storeList.addAll(dto.getStoreList());
        // After a refresh checkIndex is CHECK_NONE, so notifyList redraws the "all" icon and every
        // row as unchecked.
        notifyList();
    }

    private class StoreAdapter extends BaseRecyclerAdapter<StoreListBean.StoreItem> {
        public StoreAdapter(Context context, List<StoreListBean.StoreItem> mDataList, int layoutId) {
            super(context, mDataList, layoutId);
        }

        @Override
        public void convert(BaseRecyclerHolder holder, StoreListBean.StoreItem t, int position, boolean isScrolling) {
            holder.setText(R.id.tv_name, t.getStoreName());
            holder.setText(R.id.tv_detail, t.getAddress());
            // Only the row whose position equals checkIndex shows as checked; the negative
            // sentinels match no row.
            if (checkIndex == position) {
                holder.setImageByResouce(R.id.img_checked_icon, R.mipmap.icon_address_checked);
            } else {
                holder.setImageByResouce(R.id.img_checked_icon, R.mipmap.icon_address_unchecked);
            }
        }
    }
}
