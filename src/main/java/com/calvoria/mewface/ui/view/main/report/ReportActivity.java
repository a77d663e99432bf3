/*
 * Shows the report screen from its layout and closes it when the back image is tapped. The setup
 * hooks are empty, so the screen keeps no state.
 */
package com.calvoria.mewface.ui.view.main.report;

import android.view.View;

import butterknife.OnClick;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;

/**
 * 数据报表
 */
public class ReportActivity extends MyBaseActivity {
    @Override
    public int contentView() {
        return R.layout.activity_report;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initDates() {

    }

    @Override
    public void initFillView() {

    }

    @OnClick({R.id.img_back})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
