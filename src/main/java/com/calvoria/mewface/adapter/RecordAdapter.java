/*
 * Shows transactions grouped by day in a sectioned list. Each Trans is one section, with a header
 * carrying its date, count and total. Its TransItem entries are the rows. Each row's icon comes
 * from the channel code, and its remark text and color come from the payment-state code. A failed
 * transaction also gets a strike-through amount and a shadow overlay. Item ids number headers and
 * rows on one flat scale.
 */
package com.calvoria.mewface.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.net.bean.TransactionBean;
import com.calvoria.multiplelistview.adapter.SectionedBaseAdapter;

import java.util.List;

public class RecordAdapter extends SectionedBaseAdapter {
    private Context context;
    private List<TransactionBean.Trans> transList;

    public RecordAdapter(Context context, List<TransactionBean.Trans> list) {
        super();
        this.context = context;
        transList = list;
    }

    @Override
    public TransactionBean.TransItem getItem(int section, int position) {
        // Reads straight through the nested lists, so section and position must be in range for
        // transList and that section's items.
        return transList.get(section).getTransList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Each earlier section adds its item count plus one slot for its header. With section
        // sizes 3 and 2, section 1 position 0 gives 3 + 1 + 0 = 4.
        int id = 0;
        for (int i = 0; i < section; i++) {
            id = id + transList.get(i).getTransList().size() + 1;
        }
        return id + position;
    }

    @Override
    public int getSectionCount() {
        return transList.size();
    }

    @Override
    public int getCountForSection(int section) {
        return transList.get(section).getTransList().size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new row is inflated on every call, and convertView is never reused, so no state
        // carries over from a previous transaction.
        View itemView = layoutInflater.inflate(R.layout.layout_record_content_item, null);
        ImageView imageView = itemView.findViewById(R.id.img_type);
        TextView tvStoreName = itemView.findViewById(R.id.tv_store_name);
        TextView tvTime = itemView.findViewById(R.id.tv_time);
        TextView tvMoney = itemView.findViewById(R.id.tv_money);
        TextView tvRemark = itemView.findViewById(R.id.tv_remark);
        View shadowView = itemView.findViewById(R.id.view_shadow);

        TransactionBean.TransItem transItem = getItem(section, position);
        tvStoreName.setText(transItem.getStoreName());
        tvTime.setText(transItem.getTransDate());
        tvMoney.setText("+" + transItem.getAmount());

        // Only the codes "1", "2" and "3" map to icons. Any other code leaves 0, which hides the
        // icon but keeps its space (INVISIBLE).
        int imageRes = 0;
        switch (transItem.getChannelType()) {
            case "1":
                imageRes = R.mipmap.icon_wx_qr_code;
                break;
            case "2":
                imageRes = R.mipmap.icon_zfb_qr_code;
                break;
            case "3":
                imageRes = R.mipmap.icon_ysf_qr_code;
                break;
        }

        // The drawable is only needed to measure the shadow height in the failed-state case below,
        // and stays null when no icon is shown.
        Drawable drawable = null;
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
            drawable = context.getDrawable(imageRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        // Codes "0", "1", "3" and "4" each set the remark text and color, and "4" also recolors
        // the amount. Any other code leaves the remark as the layout defines it.
        switch (transItem.getPayState()) {
            case "0":
                tvRemark.setTextColor(context.getResources().getColor(R.color.textview_unpay_color));
                tvRemark.setText("未支付");
                tvRemark.setVisibility(View.VISIBLE);
                break;
            case "1":
                tvRemark.setTextColor(context.getResources().getColor(R.color.textview_payed_color));
                tvRemark.setText("已支付");
                tvRemark.setVisibility(View.VISIBLE);
                break;
            case "3":
                tvRemark.setTextColor(context.getResources().getColor(R.color.textview_paying_color));
                tvRemark.setText("支付中");
                tvRemark.setVisibility(View.VISIBLE);
                break;
            case "2":
                // setFlags replaces all of the paint's flags, leaving only strike-through and
                // anti-aliasing.
                tvMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvRemark.setTextColor(context.getResources().getColor(R.color.textview_failure_color));
                tvRemark.setText("交易失败");
                tvRemark.setVisibility(View.VISIBLE);
                // The shadow appears only when the channel produced an icon. For example, an icon
                // 48 px high with 10 px top and bottom padding gives a 68 px shadow that spans the
                // full width.
                if (drawable != null) {
                    // 阴影高度为图标高度加上下内边距
                    int height = drawable.getIntrinsicHeight() + itemView.getPaddingTop() + itemView.getPaddingBottom();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    shadowView.setLayoutParams(layoutParams);
                    shadowView.setVisibility(View.VISIBLE);
                }
                break;
            case "4":
                tvMoney.setTextColor(context.getResources().getColor(R.color.textview_refund_color));
                tvRemark.setTextColor(context.getResources().getColor(R.color.textview_refund_color));
                tvRemark.setText("已全额退款");
                tvRemark.setVisibility(View.VISIBLE);
                break;
        }
        return itemView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View headerView = layoutInflater.inflate(R.layout.layout_record_head_item, null);
        TextView tvDate = headerView.findViewById(R.id.tv_date);
        TextView tvInfo = headerView.findViewById(R.id.tv_info);
        // The header shows the section date with a fixed suffix, then the count and total amount
        // taken from the same Trans.
        tvDate.setText(transList.get(section).getCurrDate() + " 今日交易");
        tvInfo.setText("交易" + transList.get(section).getTotalNum() + "笔 共计￥" + transList.get(section).getTotalAmt());
        return headerView;
    }
}
