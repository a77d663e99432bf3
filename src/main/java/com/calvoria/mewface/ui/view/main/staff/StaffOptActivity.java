/*
 * Serves as both the add form and the edit form for a staff member. With no staff id in the intent
 * it adds. With an id, it loads that staff member's details and submits changes. Name, phone, role
 * and store are collected on screen, with the role chosen in a picker built on first use and the
 * store chosen through ChooseStoreActivity, then sent to StaffOptPresenter. Either successful save
 * sets RESULT_OK and closes, which makes StaffManagerActivity and StaffDetailActivity reload.
 */
package com.calvoria.mewface.ui.view.main.staff;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welderel.basicframe.view.TitleLayout;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.net.bean.StaffDetailBean;
import com.calvoria.mewface.presenter.presenter.StaffDetailPresenter;
import com.calvoria.mewface.presenter.presenter.StaffOptPresenter;
import com.calvoria.mewface.ui.iview.StaffDetailView;
import com.calvoria.mewface.ui.iview.StaffOptView;
import com.calvoria.mewface.ui.view.main.store.ChooseStoreActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 员工管理
 */
public class StaffOptActivity extends MyBaseActivity implements StaffOptView, StaffDetailView {
    @BindView(R.id.tl_staff_opt)
    public TitleLayout tl_staff_opt;
    @BindView(R.id.ed_name)
    public EditText ed_name;
    @BindView(R.id.ed_phone_no)
    public EditText ed_phone_no;
    @BindView(R.id.tv_role)
    public TextView tv_role;
    @BindView(R.id.ed_choose_store)
    public EditText ed_choose_store;
    @BindView(R.id.btn_add)
    public TextView btn_add;

    private static final int REQUEST_CHOOSE_STORE = 11;

    private StaffOptPresenter staffOptPresenter;
    /**
     * Created only in edit mode in initFillView, so it stays null when adding.
     */
    private StaffDetailPresenter staffDetailPresenter;

    private OptionsPickerView pickRoleView;

    /**
     * Defaults to "1", so a new staff member submitted without opening the role picker is sent
     * with role type "1".
     */
    private String roleType = "1";
    /**
     * Must be non-empty before submitting. It is set by the store picker or, when editing, from
     * the loaded details.
     */
    private String storeId;
    private String storeName;

    private String staffId;//传过来的就是修改员工信息

    @Override
    public int contentView() {
        return R.layout.activity_staff_opt;
    }

    @Override
    public void initUI() {
        staffOptPresenter = new StaffOptPresenter();
        staffOptPresenter.attachView(this);
    }

    @Override
    public void initDates() {
        staffId = getIntent().getStringExtra(ConstUtil.OPT_STAFF_ID);
    }

    @Override
    public void initFillView() {
        // Relies on initDates having read staffId. An empty id keeps the default add-mode title
        // and button text.
        if (!TextUtils.isEmpty(staffId)){
            tl_staff_opt.setTitle("修改员工");
            btn_add.setText("确认修改");

            staffDetailPresenter = new StaffDetailPresenter();
            staffDetailPresenter.attachView(this);
            staffDetailPresenter.getStaffDetail(staffId);
        }
    }

    @OnClick({R.id.img_choose_role, R.id.tv_role, R.id.btn_add, R.id.img_choose_store, R.id.ed_choose_store})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_choose_role:
            case R.id.tv_role:
                chooseRole();
                break;
            case R.id.btn_add:
                String staffPhoneNo = ed_phone_no.getText().toString();
                String staffName = ed_name.getText().toString();

                // The checks run in order, name and phone first and then store, so only one toast
                // shows per tap and nothing is sent until all pass.
                if (TextUtils.isEmpty(staffPhoneNo) || TextUtils.isEmpty(staffName)){
                    showToast("请输入员工姓名和手机号");
                    return;
                }

                if (TextUtils.isEmpty(storeId)) {
                    showToast("请选择门店");
                    return;
                }

                // The same form decides between add and modify only by whether staffId was passed
                // in.
                if (TextUtils.isEmpty(staffId)){
                    //添加员工信息
                    staffOptPresenter.addStaff(roleType, storeId, staffPhoneNo, staffName);
                }else {
                    //修改员工信息
                    staffOptPresenter.modifyStaff(roleType, storeId, staffPhoneNo, staffName,staffId);
                }
                break;
            case R.id.img_choose_store:
            case R.id.ed_choose_store:
                jumpActForResult(ChooseStoreActivity.class, REQUEST_CHOOSE_STORE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CHOOSE_STORE && resultCode == RESULT_OK) {
            // data can be null even with RESULT_OK, and in that case the previous store stays
            // selected.
            if (data != null) {
                storeId = data.getStringExtra(ConstUtil.CHOOSE_STORE_ID);
                storeName = data.getStringExtra(ConstUtil.CHOOSE_STORE_NAME);
                ed_choose_store.setText(storeName);
            }
        }
    }

    private void chooseRole() {
        // Built once and reused, keeping the listener and role list from the first call.
        if (pickRoleView == null) {
            final List<String> roleList = Arrays.asList(getResources().getStringArray(R.array.roles));
            OnOptionsSelectListener listener = new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tv_role.setText(roleList.get(options1));

                    // Picker index maps to role type: index 0 gives "1" and index 1 gives "2". Any
                    // further entry in the roles array changes the label but leaves roleType as it
                    // was. For example, picking the second entry shows its text and sets roleType
                    // to "2".
                    switch (options1) {
                        case 0:
                            roleType = "1";
                            break;
                        case 1:
                            roleType = "2";
                            break;
                    }
                }
            };
            pickRoleView = new OptionsPickerBuilder(this, listener)
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pickRoleView.setPicker(roleList);
        }
        pickRoleView.show();
    }

    @Override
    public void addStaffResult(BaseBean bean) {
        // RESULT_OK tells the calling screen to reload its staff data.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void modifyStaffResult(BaseBean bean) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void staffDetail(StaffDetailBean bean) {
        StaffDetailBean.StaffDetail staffDetail = bean.getStaffJson();
        ed_name.setText(staffDetail.getStaffName());
        ed_phone_no.setText(staffDetail.getStaffMobile());
        // Role and store id come from the loaded details, so an unchanged edit can be submitted
        // without reopening either picker.
        roleType = staffDetail.getRoleType();
        storeId = staffDetail.getStoreID();
        // Only role types "1" and "2" get a label. Other values leave tv_role unchanged while
        // roleType still holds the loaded value.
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
