/*
 * Takes a collection amount and either collects it from a customer's payment code or opens
 * QrCodeActivity to show a code for that amount. For the payment code, the amount is kept,
 * ScanDeviceActivity is started for a result, and the scanned code is sent with the amount through
 * BesweptPayPresenter. While the payment is in progress the result is queried again every two
 * seconds until success or failure is reported or the activity is destroyed.
 */
package com.calvoria.mewface.ui.view.main.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.net.bean.PayResultBean;
import com.calvoria.mewface.presenter.presenter.BesweptPayPresenter;
import com.calvoria.mewface.ui.iview.BesweptPayView;
import com.calvoria.mewface.ui.view.main.device.ScanDeviceActivity;

import java.math.BigDecimal;

/**
 * 收款：输入金额后扫付款码收款，或打开收款二维码
 */
public class InputMoneyActivity extends MyBaseActivity implements View.OnClickListener, BesweptPayView {

    private static final int REQUEST_AUTH_CODE = 1;
    /**
     * Milliseconds between a paying answer and the next result query.
     */
    private static final long QUERY_DELAY = 2000;

    private EditText ed_money;
    private BesweptPayPresenter besweptPayPresenter;
    /**
     * Saved at click time because the scan result arrives later in onActivityResult, where the
     * amount is needed again.
     */
    private String payMoney;
    private String orderId;
    private final Handler handler = new Handler();
    /**
     * Reads orderId when it runs, so it queries the latest order id stored by onDuringPay.
     */
    private final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            besweptPayPresenter.qryPayResult(orderId);
        }
    };

    @Override
    public int contentView() {
        return R.layout.activity_input_money;
    }

    @Override
    public void initUI() {
        ed_money = findViewById(R.id.ed_money);
        findViewById(R.id.tv_scan_pay).setOnClickListener(this);
        findViewById(R.id.tv_qr_pay).setOnClickListener(this);
        besweptPayPresenter = new BesweptPayPresenter();
        besweptPayPresenter.attachView(this);
    }

    @Override
    public void initDates() {

    }

    @Override
    public void initFillView() {

    }

    @Override
    public void onClick(View view) {
        // Both buttons need a valid amount; on a bad one checkMoney has already shown a message.
        String money = checkMoney();
        if (money == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_scan_pay:
                payMoney = money;
                Bundle bundle = new Bundle();
                // The scanned code comes back in onActivityResult under SCAN_SN.
                bundle.putBoolean(ConstUtil.OBTAIN_SN, true);
                jumpActForResult(bundle, ScanDeviceActivity.class, REQUEST_AUTH_CODE);
                break;
            case R.id.tv_qr_pay:
                Bundle qrBundle = new Bundle();
                qrBundle.putString(ConstUtil.COLLECTION_MONEY, money);
                jumpAct(qrBundle, QrCodeActivity.class);
                break;
        }
    }

    /**
     * 金额须大于0且最多两位小数，不合格时提示并返回null
     */
    private String checkMoney() {
        // Examples: "12.5" returns "12.5"; "1.234" has scale 3 and is refused; "0.00" and "-3" are
        // refused as not above zero; "abc" fails to parse; "1e2" parses with scale -2 and returns
        // "100".
        String money = ed_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入收款金额");
            return null;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(money);
        } catch (NumberFormatException e) {
            showToast("请输入正确的收款金额");
            return null;
        }
        if (amount.signum() <= 0) {
            showToast("收款金额须大于0");
            return null;
        }
        if (amount.scale() > 2) {
            showToast("收款金额最多两位小数");
            return null;
        }
        // toPlainString writes no exponent and keeps trailing zeros, so "1.10" stays "1.10".
        return amount.toPlainString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUTH_CODE && resultCode == RESULT_OK && data != null) {
            String authCode = data.getStringExtra(ConstUtil.SCAN_SN);
            if (TextUtils.isEmpty(authCode)) {
                showToast("未获取到付款码");
                return;
            }
            besweptPayPresenter.besweptPay(payMoney, authCode);
        }
    }

    @Override
    public void onPaySucc(PayResultBean payResultBean) {
        handler.removeCallbacks(queryRunnable);
        showToast("收款成功");
        ed_money.setText("");
    }

    @Override
    public void onDuringPay(PayResultBean payResultBean) {
        // An answer without an order id keeps the previous one, so polling goes on for the same
        // order.
        if (!TextUtils.isEmpty(payResultBean.getOrderId())) {
            orderId = payResultBean.getOrderId();
        }
        // Removing first keeps at most one query pending, however many paying answers arrive.
        handler.removeCallbacks(queryRunnable);
        handler.postDelayed(queryRunnable, QUERY_DELAY);
    }

    @Override
    public void onPayFailure(PayResultBean payResultBean) {
        handler.removeCallbacks(queryRunnable);
        showToast(payResultBean.getMsgbox());
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(queryRunnable);
        super.onDestroy();
    }
}
