/*
 * Tests QrCodeActivity, which on opening creates an order for the amount extra, shows the order's
 * payment link as a QR image and polls the order until it is paid or failed. One test decodes the
 * rendered bitmap with ZXing, requests the decoded link as a payer would and waits for the paid
 * state. Another back-dates the order so it expires, and the last opens the screen without an
 * amount. awaitTicking advances the main looper between checks because the polling runs on it.
 */
package com.calvoria.mewface.ui.view.main.collection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.testing.BackendRule;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.calvoria.mewface.testing.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// native graphics, so that the logo is drawn over the code as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        server.signedInMerchant("2");
    }

    private QrCodeActivity open(String amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class);
        // A null amount leaves the extra out entirely, which is the case
        // withoutAmountSaysSoAndFinishes checks.
        if (amount != null) intent.putExtra(ConstUtil.COLLECTION_MONEY, amount);
        return Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
    }

    /** Like BackendRule.await, with the clock running so that the screen's queries go out. */
    private static void awaitTicking(Callable<Boolean> condition) throws Exception {
        BackendRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.call();
        });
    }

    @Test
    public void payerScansShownCodeAndScreenSeesPayment() throws Exception {
        QrCodeActivity activity = open("8.88");
        // The first order is created on opening. Tapping rb_zfb creates a second one, which is the
        // order checked below, with payType 2.
        BackendRule.await(() -> server.backend.table("orders").size() == 1);
        activity.findViewById(R.id.rb_zfb).performClick();
        BackendRule.await(() -> server.backend.table("orders").size() == 2
                && "请使用对应APP扫码付款".equals(text(activity, R.id.tv_pay_state)));
        Map<String, String> order = server.backend.table("orders").get(1);
        assertEquals("2", order.get("payType"));
        assertEquals("8.88", order.get("amount"));

        // The bitmap is read back as ARGB pixels and decoded. Under native graphics the logo is
        // really drawn over the code, so a successful decode shows the code still reads with it.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int w = qr.getWidth();
        int h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals(order.get("code_url"), url);
        assertEquals("0", order.get("payState"));
        // Requesting the link as the payer's app would marks the order paid on the backend. The
        // screen learns of this only through its polling.
        HttpURLConnection payer = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, payer.getResponseCode());
        payer.disconnect();

        awaitTicking(() -> "收款成功".equals(text(activity, R.id.tv_pay_state)));
        assertEquals("1", order.get("payState"));
        // Only the order on display is paid, while the one left behind by switching channels stays
        // at payState 0.
        assertEquals("0", server.backend.table("orders").get(0).get("payState"));
    }

    @Test
    public void expiredCodeFails() throws Exception {
        QrCodeActivity activity = open("20");
        BackendRule.await(() -> "请使用对应APP扫码付款".equals(text(activity, R.id.tv_pay_state)));
        // Back-dating createTime makes the next query treat the code as expired. The order is
        // failed with payState 2, and the message is toasted.
        server.backend.table("orders").get(0).put("createTime", "2020-01-01 08:00:00");
        awaitTicking(() -> "支付失败".equals(text(activity, R.id.tv_pay_state)));
        assertEquals("二维码已过期，交易失败", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.backend.table("orders").get(0).get("payState"));
    }

    @Test
    public void withoutAmountSaysSoAndFinishes() {
        QrCodeActivity activity = open(null);
        assertEquals("请先输入收款金额", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The screen finishes before sending any order request.
        assertTrue(server.backend.table("orders").isEmpty());
    }
}
