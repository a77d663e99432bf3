/*
 * Builds the home screen: a four-column grid of operation tiles, two shortcut labels and a bar
 * showing the store name and today's totals. initView loads the tile names from a string array and
 * attaches an adapter that pairs each name with an icon by position. Taps on tiles come back
 * through onItemClick and taps on the labels through onViewClick; both open other screens or show
 * a notice. The name and totals are not read at setup but are refreshed by two event handlers,
 * each of which checks the EventBusMsgType it gets and then reads its data from GlobalCache.
 */
package com.calvoria.mewface.ui.view.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseFragment;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.global.EventBusMsgType;
import com.calvoria.mewface.net.bean.MerAuthInfo;
import com.calvoria.mewface.ui.view.main.collection.InputMoneyActivity;
import com.calvoria.mewface.ui.view.main.device.DeviceManagerActivity;
import com.calvoria.mewface.ui.view.main.record.RecordActivity;
import com.calvoria.mewface.ui.view.main.staff.StaffManagerActivity;
import com.calvoria.mewface.ui.view.main.store.StoreManagerActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends MyBaseFragment implements BaseRecyclerAdapter.OnItemClickListener{

    @BindView(R.id.rv_main_operate_desk)
    public RecyclerView rv_main_operate_desk;
    @BindView(R.id.tv_store_name)
    public TextView tv_store_name;
    @BindView(R.id.tv_total_fee)
    public TextView tv_total_fee;
    @BindView(R.id.tv_total_count)
    public TextView tv_total_count;

    /**
     * Tile labels, loaded in initView. The array's length sets the tile count, and position i
     * pairs label i with resourceIds[i], so it must not hold more entries than resourceIds.
     */
    private String[] operateNames;
    private int[] resourceIds = {
            R.mipmap.main_mendian,
            R.mipmap.main_staff,
            R.mipmap.main_device,
            R.mipmap.main_more};

    @Override
    public void initView() {
        // Subscribes this fragment to the event bus, which is what lets updateMerchantInfo and
        // updateMainIndex run at all.
        eventBusRegister();
        operateNames = getResources().getStringArray(R.array.main_operate_name);

        rv_main_operate_desk.setLayoutManager(new GridLayoutManager(getContext(),4));
        // The adapter gets no list; its size and contents come from operateNames and resourceIds
        // through the overrides in OpreateAdatper.
        OpreateAdatper adatper = new OpreateAdatper(getContext(),null,R.layout.layout_main_operate_item);
        adatper.setOnItemClickListener(this);
        rv_main_operate_desk.setAdapter(adatper);
    }

    /**
     * EventBus delivers every EventBusMsgType post to both handlers on the main thread, so each
     * one checks the type first and also skips when the cached data is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMerchantInfo(EventBusMsgType msgType){
        if(msgType == EventBusMsgType.MerChantInfoUpdate && GlobalCache.mMerAuthInfo != null) {
            MerAuthInfo.MerInfo merInfo = GlobalCache.mMerAuthInfo.getMerInfo();
            tv_store_name.setText(merInfo.getMerchantName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMainIndex(EventBusMsgType msgType){
        if(msgType == EventBusMsgType.MerMainIndex && GlobalCache.mMainIndexBean != null) {
            tv_total_fee.setText(GlobalCache.mMainIndexBean.getCurrDayAmount());
            tv_total_count.setText(GlobalCache.mMainIndexBean.getCurrDayNumber());
        }
    }


    /**
     * Collection and record open only when GlobalCache.CheckState equals "2"; any other value
     * calls showOnAuthing and returns before the jump. Report always shows the in-development
     * notice.
     */
    @OnClick({R.id.tv_collection,R.id.tv_record,R.id.tv_report})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_collection:
                if(!GlobalCache.CheckState.equals("2")){
                    showOnAuthing();
                    return;
                }
                jumpAct(InputMoneyActivity.class);
                break;
            case R.id.tv_record:
                if(!GlobalCache.CheckState.equals("2")){
                    showOnAuthing();
                    return;
                }
                jumpAct(RecordActivity.class);
                break;
            case R.id.tv_report:
                showOnDevelop();
                break;
        }
    }

    /**
     * Positions follow the order of operateNames and resourceIds: 0, 1 and 2 open the store, staff
     * and device screens, and 3 to 6 only call showOnDevelop. Any other position does nothing.
     */
    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        switch (position){
            case 0:
                jumpAct(StoreManagerActivity.class);
                break;
            case 1:
                jumpAct(StaffManagerActivity.class);
                break;
            case 2:
                jumpAct(DeviceManagerActivity.class);
                break;
            case 3:
                showOnDevelop();
                break;
            case 4:
                showOnDevelop();
                break;
            case 5:
                showOnDevelop();
                break;
            case 6:
                showOnDevelop();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_fragment_main;
    }

    private class OpreateAdatper extends BaseRecyclerAdapter{

        public OpreateAdatper(Context context, List list, int layoutId){
            super(context,list,layoutId);
        }

        @Override
        public int getItemCount() {
            // For example, a four-entry main_operate_name array gives four tiles, which fill one
            // grid row at span 4.
            return operateNames.length;
        }

        /**
         * Ignores the object argument and indexes both arrays by position; for example, position 2
         * shows operateNames[2] with the main_device icon.
         */
        @Override
        public void convert(BaseRecyclerHolder holder, Object object, int position, boolean isScrolling) {
            ((TextView)holder.itemView.findViewById(R.id.tv1)).setText(operateNames[position]);
            ((ImageView)holder.itemView.findViewById(R.id.img1)).setImageResource(resourceIds[position]);
        }
    }
}
