/*
 * Shows the messages tab: a title bar without a back button, a radio group for switching lists and
 * a vertical list of message rows. initView pushes the content below the status bar and wires the
 * radio group and the list, and then fillList adds three fixed sample messages. Each row shows a
 * title, a preview of at most 20 characters, a time, an unread marker and an icon picked by
 * message type.
 */
package com.calvoria.mewface.ui.view.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseFragment;
import com.calvoria.mewface.net.bean.NewsBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends MyBaseFragment implements RadioGroup.OnCheckedChangeListener{

    @BindView(R.id.tl_news)
    public TitleLayout tl_news;
    @BindView(R.id.rv_news_inform)
    public RecyclerView rv_news_inform;
    @BindView(R.id.rv_news_activity)
    public RecyclerView rv_news_activity;
    @BindView(R.id.view_content)
    public View view_content;
    @BindView(R.id.rg_news)
    public RadioGroup rg_news;

    /**
     * The backing list handed to NewsAdapter; the rows change only when this list changes and the
     * adapter is notified.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private NewsAdapter newsAdapter;

    @Override
    public void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height from getStatusBarHeight, or 0 when that
        // lookup fails, so the content starts just below the status bar.
        params.setMargins(0,getStatusBarHeight(),0,0);
        view_content.setLayoutParams(params);
        tl_news.setBackVisibility(View.GONE);
        rg_news.setOnCheckedChangeListener(this);

        newsAdapter = new NewsAdapter(getContext(),newsList,R.layout.layout_news_item);
        newsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {

            }
        });
        rv_news_inform.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_news_inform.setAdapter(newsAdapter);
        // Must come after the adapter is created, because fillList calls notifyDataSetChanged on
        // newsAdapter.
        fillList();
    }

    /**
     * Each call appends three more items, so a second call would show them twice. A readState of 0
     * marks the first item as unread.
     */
    private void fillList(){
        NewsBean newsBean1 = new NewsBean();
        newsBean1.setType(NewsBean.NewsType.PAY);
        newsBean1.setTitle("刷脸支付通知");
        newsBean1.setContent("支付宝近期发布了刷脸支付相关产品");
        newsBean1.setTime("18:00");
        newsBean1.setReadState(0);

        NewsBean newsBean2 = new NewsBean();
        newsBean2.setType(NewsBean.NewsType.INSIDE_MSG);
        newsBean2.setTitle("站内信通知");
        newsBean2.setContent("最新软件已经升级，请在设置升级");
        newsBean2.setTime("18:00");
        newsBean2.setReadState(1);

        NewsBean newsBean3 = new NewsBean();
        newsBean3.setType(NewsBean.NewsType.SERVICE_MSG);
        newsBean3.setTitle("客服消息回复");
        newsBean3.setContent("您好，请问有什么需要帮助您的吗？");
        newsBean3.setTime("18:00");
        newsBean3.setReadState(1);

        newsList.add(newsBean1);
        newsList.add(newsBean2);
        newsList.add(newsBean3);

        // The items are added after the adapter was attached, so this call is what makes the rows
        // appear.
        newsAdapter.notifyDataSetChanged();

    }

    //获取状态栏高度
    public int getStatusBarHeight(){
        // Reads the status_bar_height resource id by reflection from the platform's internal dimen
        // class, then converts that id to pixels. Any failure, such as the class or field being
        // absent, is logged and the method returns 0.
        try{
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the inform button is handled: it shows the inform list and hides the activity list.
        // Checking any other button leaves both visibilities as they are.
        if(checkedId == R.id.rb_inform) {
            rv_news_inform.setVisibility(View.VISIBLE);
            rv_news_activity.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_fragment_news;
    }

    private class NewsAdapter extends BaseRecyclerAdapter<NewsBean> {

        public NewsAdapter(Context context, List<NewsBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(BaseRecyclerHolder holder, NewsBean bean, int position, boolean isScrolling) {
            holder.setText(R.id.tv_title,bean.getTitle());
            // Content longer than 20 UTF-16 units is cut to the first 20; for example, a
            // 25-character message shows characters 0 to 19. The sample texts are all shorter than
            // 20 and show in full.
            holder.setText(R.id.tv_review_msg,bean.getContent().length() > 20 ? bean.getContent().substring(0,20) : bean.getContent());
            holder.setText(R.id.tv_time,bean.getTime());
            if(bean.getReadState() == 0)
                holder.itemView.findViewById(R.id.view_unread_remark).setVisibility(View.VISIBLE);
            else
                holder.itemView.findViewById(R.id.view_unread_remark).setVisibility(View.GONE);

            // Types other than these three set no icon.
            switch (bean.getType()){
                case PAY:
                    holder.setImageByResouce(R.id.img_type,R.mipmap.news_type_pay);
                    break;
                case INSIDE_MSG:
                    holder.setImageByResouce(R.id.img_type,R.mipmap.news_type_inside_msg);
                    break;
                case SERVICE_MSG:
                    holder.setImageByResouce(R.id.img_type,R.mipmap.news_type_service_msg);
                    break;
            }
        }

    }
}
