/*
 * Shows one staff member's details, fetched by id through StaffDetailPresenter, which answers
 * through the staffDetail callback. The id arrives as an intent extra. The title's right button
 * opens StaffOptActivity with the same id for editing, and a successful edit triggers a new fetch
 * so the fields show the saved values. With no id, nothing is fetched and the edit button does
 * nothing.
 */
package com.calvoria.mewface.ui.view.main.staff;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.net.bean.StaffDetailBean;
import com.calvoria.mewface.presenter.presenter.StaffDetailPresenter;
import com.calvoria.mewface.ui.iview.StaffDetailView;

/**
 * 员工详情
 */
public class StaffDetailActivity extends MyBaseActivity implements StaffDetailView {
    @BindView(R.id.tl_staff_detail)
    public TitleLayout tl_staff_detail;

    @BindView(R.id.ed_name)
    public EditText ed_name;
    @BindView(R.id.ed_phone_no)
    public EditText ed_phone_no;
    @BindView(R.id.tv_role)
    public TextView tv_role;
    @BindView(R.id.ed_choose_store)
    public EditText ed_choose_store;

    /**
     * Request code that marks results coming back from the edit screen in onActivityResult.
     */
    private static final int REQUEST_MODIFY = 11;

    private String staffId;
    private StaffDetailPresenter staffDetailPresenter;

    @Override
    public int contentView() {
        return R.layout.activity_staff_detail;
    }

    @Override
    public void initUI() {
        tl_staff_detail.setTitleRight("修改", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit is offered only once an id is known, because an empty id would open the
                // form in add mode instead.
                if (!TextUtils.isEmpty(staffId)){
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstUtil.OPT_STAFF_ID,staffId);
                    jumpActForResult(bundle,StaffOptActivity.class,REQUEST_MODIFY);
                }
            }
        });

        staffDetailPresenter = new StaffDetailPresenter();
        staffDetailPresenter.attachView(this);
    }

    @Override
    public void initDates() {
        staffId = getIntent().getStringExtra(ConstUtil.OPT_STAFF_ID);
    }

    @Override
    public void initFillView() {
        // Relies on initDates having already read staffId and on initUI having created the
        // presenter.
        if (!TextUtils.isEmpty(staffId))
            staffDetailPresenter.getStaffDetail(staffId);
    }

    @OnClick({R.id.btn_sure})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_sure:
                
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other result, such as the user backing out of the edit screen, keeps the current
        // fields without a new fetch.
        if (requestCode == REQUEST_MODIFY && resultCode == RESULT_OK){
            if (!TextUtils.isEmpty(staffId))
                staffDetailPresenter.getStaffDetail(staffId);
        }
    }

    @Override
    public void staffDetail(StaffDetailBean bean) {
        StaffDetailBean.StaffDetail staffDetail = bean.getStaffJson();
        ed_name.setText(staffDetail.getStaffName());
        ed_phone_no.setText(staffDetail.getStaffMobile());
        // Role types "1" and "2" pick the two role labels. Any other value leaves tv_role showing
        // whatever it held before.
        if (TextUtils.equals("1",staffDetail.getRoleType())){
            //管理员
            tv_role.setText("店长");
        }else if (TextUtils.equals("2",staffDetail.getRoleType())){
            //收银员
            tv_role.setText("收银员");
        }
        ed_choose_store.setText(staffDetail.getStoreName());
    }
}
