/*
 * Shows a payment QR code for the amount passed in under COLLECTION_MONEY and waits for the
 * customer to pay. A new code is requested from ScanPayPresenter on start and on every change of
 * pay type; each success stores the code's order id and starts polling the pay result every three
 * seconds. querying and orderId together decide whether polling runs: it stops on pause, success,
 * failure or type change, and onResume restarts it only while an unfinished order id remains.
 */
package com.calvoria.mewface.ui.view.main.collection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.global.PayType;
import com.calvoria.mewface.net.bean.PayResultBean;
import com.calvoria.mewface.net.bean.ScanPayBean;
import com.calvoria.mewface.presenter.presenter.ScanPayPresenter;
import com.calvoria.mewface.ui.iview.ScanPayView;
import com.calvoria.mewface.util.EncodeUtil;

/**
 * 收款二维码：按所选支付方式生成二维码，显示期间定时查询支付结果
 */
public class QrCodeActivity extends MyBaseActivity implements ScanPayView, RadioGroup.OnCheckedChangeListener {

    private static final long QUERY_DELAY = 3000;

    private ImageView img_qr_code;
    private TextView tv_money;
    private TextView tv_pay_state;
    private RadioGroup rg_pay_type;
    private ScanPayPresenter scanPayPresenter;
    private String money;
    private PayType payType = PayType.WX;
    private String orderId;
    /**
     * True from startQuery until stopQuery; it keeps startQuery from posting a second runnable.
     */
    private boolean querying;
    private final Handler handler = new Handler();
    private final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            scanPayPresenter.qryPayResult(orderId);
        }
    };

    @Override
    public int contentView() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initUI() {
        img_qr_code = findViewById(R.id.img_qr_code);
        tv_money = findViewById(R.id.tv_money);
        tv_pay_state = findViewById(R.id.tv_pay_state);
        rg_pay_type = findViewById(R.id.rg_pay_type);
        scanPayPresenter = new ScanPayPresenter();
        scanPayPresenter.attachView(this);
    }

    @Override
    public void initDates() {
        money = getIntent().getStringExtra(ConstUtil.COLLECTION_MONEY);
    }

    @Override
    public void initFillView() {
        // Relies on initDates having read the amount; without one there is nothing to charge, so
        // the screen closes.
        if (TextUtils.isEmpty(money)) {
            showToast("请先输入收款金额");
            finish();
            return;
        }
        tv_money.setText("￥" + money);
        rg_pay_type.setOnCheckedChangeListener(this);
        scanPayPresenter.scanPay(money, payType);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed leaves payType as it was.
        switch (checkedId) {
            case R.id.rb_wx:
                payType = PayType.WX;
                break;
            case R.id.rb_zfb:
                payType = PayType.ZFB;
                break;
            case R.id.rb_ysf:
                payType = PayType.YSF;
                break;
        }
        // The old order's polling stops and its code is cleared before the new request, so a
        // paying answer for the old order no longer reschedules a query.
        stopQuery();
        orderId = null;
        img_qr_code.setImageBitmap(null);
        tv_pay_state.setText("");
        scanPayPresenter.scanPay(money, payType);
    }

    private int logoRes() {
        switch (payType) {
            case ZFB:
                return R.mipmap.icon_zfb_qr_code;
            case YSF:
                return R.mipmap.icon_ysf_qr_code;
            // Any type not ZFB or YSF, WX included, gets icon_wx_qr_code.
            default:
                return R.mipmap.icon_wx_qr_code;
        }
    }

    private void startQuery() {
        // Does nothing while already polling or before an order id exists, as on the first
        // onResume before a code arrives.
        if (!querying && !TextUtils.isEmpty(orderId)) {
            querying = true;
            handler.postDelayed(queryRunnable, QUERY_DELAY);
        }
    }

    private void stopQuery() {
        querying = false;
        handler.removeCallbacks(queryRunnable);
    }

    @Override
    public void onQrcodeInitSucc(ScanPayBean qrCodeBean) {
        // The code is a square two thirds of the screen width: 1080 px wide gives 720 by 720.
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        Bitmap logo = BitmapFactory.decodeResource(getResources(), logoRes());
        img_qr_code.setImageBitmap(EncodeUtil.createQRCode(qrCodeBean.getCode_url(), size, size, logo));
        tv_pay_state.setText("请使用对应APP扫码付款");
        orderId = qrCodeBean.getOrderId();
        startQuery();
    }

    @Override
    public void onQrcodeInitFailure(ScanPayBean qrCodeBean) {
        showToast(qrCodeBean.getMsgbox());
    }

    @Override
    public void onPaySucc(PayResultBean payResultBean) {
        stopQuery();
        // Clearing orderId keeps onResume from polling a finished order.
        orderId = null;
        tv_pay_state.setText("收款成功");
        showToast("收款成功");
    }

    @Override
    public void onDuringPay(PayResultBean payResultBean) {
        // Only reschedules while polling is on, so an answer that lands after onPause or a stop
        // does not restart it.
        if (querying) {
            handler.removeCallbacks(queryRunnable);
            handler.postDelayed(queryRunnable, QUERY_DELAY);
        }
    }

    @Override
    public void onPayFailure(PayResultBean payResultBean) {
        stopQuery();
        orderId = null;
        tv_pay_state.setText("支付失败");
        showToast(payResultBean.getMsgbox());
    }

    @Override
    protected void onResume() {
        super.onResume();
        startQuery();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling pauses with the screen and resumes in onResume if the order is still open.
        stopQuery();
    }
}
