/*
 * Tests the amount screen's two collection paths against BackendRule's backend: scanning the
 * payer's code, and handing the amount to QrCodeActivity. collect types an amount, taps scan and
 * checks that the scan screen was asked for a raw code. It then feeds a code back as that screen's
 * result and waits with the clock running for the outcome toast. The backend's orders table then
 * shows what was recorded. Each test starts with a merchant signed in whose state is "2", the one
 * login treats as approved.
 */
package com.calvoria.mewface.ui.view.main.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvoria.mewface.R;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.ui.view.main.device.ScanDeviceActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputMoneyActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    private InputMoneyActivity activity;

    @Before
    public void setUp() {
        server.signedInMerchant("2");
        activity = Robolectric.setupActivity(InputMoneyActivity.class);
        // Cleared so that getNextStartedActivityForResult in collect finds the scan screen rather
        // than the permission request.
        shadowOf(activity).clearNextStartedActivities(); // the permission request of MyBaseActivity
    }

    /** Enters the amount, takes the payer's code from the scan screen and waits for a toast. */
    private String collect(String amount, String code) throws Exception {
        ((EditText) activity.findViewById(R.id.ed_money)).setText(amount);
        activity.findViewById(R.id.tv_scan_pay).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanDeviceActivity.class.getName(), scan.intent.getComponent().getClassName());
        // obtain_sn makes ScanDeviceActivity return the scanned text instead of binding a device,
        // as DeviceScreensTest shows.
        assertTrue(scan.intent.getBooleanExtra("obtain_sn", false));
        ShadowToast.reset();
        // Delivers the result as if the scanner finished with RESULT_OK and the payer's code under
        // scan_sn.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scan_sn", code));
        // the query path waits between queries: let the clock run
        BackendRule.await(() -> {
            // Each poll advances the main looper's clock by 500 ms, so queries the screen
            // schedules after a delay get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ShadowToast.getLatestToast() != null;
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private List<Map<String, String>> orders() {
        return server.backend.table("orders");
    }

    @Test
    public void collectsFromPayersCode() throws Exception {
        assertEquals("收款成功", collect("12.5", "134567890123456789"));
        Map<String, String> order = orders().get(0);
        assertEquals("12.5", order.get("amount"));
        assertEquals("1", order.get("payType"));
        assertEquals("1", order.get("payState"));
        // A successful collection clears the amount field, while the failed case below keeps it.
        assertEquals("", ((EditText) activity.findViewById(R.id.ed_money)).getText().toString());
    }

    @Test
    public void amountIsCheckedThenHandedToQrCode() {
        // Each invalid amount is refused by both buttons: scan toasts the reason, and the QR
        // button starts no screen.
        String[][] cases = {{"", "请输入收款金额"}, {"0.00", "收款金额须大于0"}, {"1.234", "收款金额最多两位小数"}};
        for (String[] c : cases) {
            ((EditText) activity.findViewById(R.id.ed_money)).setText(c[0]);
            activity.findViewById(R.id.tv_scan_pay).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            activity.findViewById(R.id.tv_qr_pay).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        ((EditText) activity.findViewById(R.id.ed_money)).setText("8.8");
        activity.findViewById(R.id.tv_qr_pay).performClick();
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The amount travels as the entered string, unchanged, under ConstUtil.COLLECTION_MONEY.
        assertEquals("8.8", qr.getStringExtra(ConstUtil.COLLECTION_MONEY));
    }

    @Test
    public void channelFollowsCodePrefix() throws Exception {
        // The code's leading digits choose the channel. Here a 28 prefix records payType 2, a 62
        // prefix payType 3, and a 99 prefix is refused without an order, hence two orders. The 13
        // prefix in collectsFromPayersCode gave payType 1.
        assertEquals("收款成功", collect("3", "286543210987654321"));
        assertEquals("收款成功", collect("4", "6234567890123456789"));
        assertEquals("付款码无效", collect("5", "996543210987654321"));
        assertEquals(2, orders().size());
        assertEquals("2", orders().get(0).get("payType"));
        assertEquals("3", orders().get(1).get("payType"));
    }

    @Test
    public void payingOrderIsQueriedUntilPaid() throws Exception {
        // At this amount the order is not paid at once, so the screen keeps querying. The backend
        // counts the queries, and there are 2 by the time the order turns paid.
        assertEquals("收款成功", collect("1500", "114567890123456789"));
        Map<String, String> order = orders().get(0);
        assertEquals("2", order.get("queries"));
        assertEquals("1", order.get("payState"));
    }

    @Test
    public void failedOrderShowsMsgbox() throws Exception {
        // The backend fails this order (payState 2), and its msgbox text is toasted unchanged. The
        // amount stays in the field.
        assertEquals("余额不足，交易失败", collect("6000", "134567890123456789"));
        assertEquals("2", orders().get(0).get("payState"));
        assertEquals("6000", ((EditText) activity.findViewById(R.id.ed_money)).getText().toString());
    }
}
