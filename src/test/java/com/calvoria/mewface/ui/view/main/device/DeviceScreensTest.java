/*
 * Covers the device screens against BackendRule's backend: DeviceManagerActivity's bound-device
 * list and purchase catalogue, and ScanDeviceActivity binding a scanned SN or returning it. The
 * list helpers reach into PullLoadMoreRecyclerView's children and private fields to read rows,
 * fire a pull and tell when loading ends. frame draws a QR code into a camera preview frame, and
 * startCamera fires the surface callbacks that open the camera. merchant keeps the signed-in
 * merchant's ID for the ownership checks.
 */
package com.calvoria.mewface.ui.view.main.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.ui.view.main.collection.QrCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    @Rule
    public BackendRule server = new BackendRule();

    private String merchant;

    @Before
    public void setUp() {
        merchant = server.signedInMerchant("2").get("merchantID");
    }

    private Map<String, String> device(String sn) {
        return server.backend.find("devices", "equipmentSN", sn);
    }

    private static RecyclerView list(PullLoadMoreRecyclerView v) {
        // Relies on the view order inside PullLoadMoreRecyclerView: child 0 is the
        // SwipeRefreshLayout that pull also uses, and its child 1 is the RecyclerView.
        return (RecyclerView) ((ViewGroup) v.getChildAt(0)).getChildAt(1);
    }

    /** The rows' texts (the given ids joined by "|"), bound by the screen's adapter. */
    private static List<String> rows(PullLoadMoreRecyclerView v, int... ids) {
        RecyclerView rv = list(v);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each item is bound into a fresh holder outside layout, so every row is read even
            // when it is off screen. View type 0 is used for all rows.
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            // Fields are joined with "|", e.g. "P|P8刷脸支付终端|MF20240004" for name head, name and SN.
            for (int id : ids) row.append(row.length() == 0 ? "" : "|").append(((TextView) holder.itemView.findViewById(id)).getText());
            rows.add(row.toString());
        }
        return rows;
    }

    /** A pull-to-refresh, as the list's SwipeRefreshLayout reports it. */
    private static void pull(PullLoadMoreRecyclerView v) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private mListener. Calling onRefresh
        // directly does what a finished pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v.getChildAt(0))).onRefresh();
    }

    /** Scrolls the list to its end, which asks for the next page. */
    private static void scrollToEnd(PullLoadMoreRecyclerView v) {
        // Scrolling up a little first means the long downward scroll really moves the list and
        // fires scroll events, even if the list already sat at its end. Those events trigger
        // load-more.
        list(v).scrollBy(0, -200);
        list(v).scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myDevicesShowEmptyPictureThenBoundDevicesOnPull() throws Exception {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        // With no bound devices the empty picture is shown and the list is hidden.
        BackendRule.await(() -> a.img_none_list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.rv_my_device.getVisibility());

        device("MF20240004").put("merchantID", merchant);
        device("MF20240006").put("merchantID", merchant);
        // Two devices go to this merchant and one to a newly inserted merchant. Only this
        // merchant's two may appear in the list.
        device("MF20240001").put("merchantID", server.backend.insert("merchants", "merchantID", server.backend.newId()).get("merchantID"));
        pull(a.rv_my_device);
        BackendRule.await(() -> a.rv_my_device.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("P|P8刷脸支付终端|MF20240004", "Q|Q1桌面扫码盒|MF20240006"),
                rows(a.rv_my_device, R.id.tv_name_head, R.id.tv_name, R.id.tv_device_sn));
        assertEquals(View.GONE, a.img_none_list.getVisibility());

        // a tap on a row shows the unbind dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list(a.rv_my_device).getChildAt(0).performClick();
        Dialog unbind = ShadowDialog.getLatestDialog();
        assertTrue(unbind.isShowing());
        unbind.findViewById(R.id.tv_unbind).performClick();
        assertFalse(unbind.isShowing());
    }

    @Test
    public void buyDevicesLoadPageByPageAndStepBackPastTheEnd() throws Exception {
        DeviceManagerActivity a = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        BackendRule.await(() -> a.img_none_list.getVisibility() == View.VISIBLE);
        a.rg_device_manager.check(R.id.rb_buy);
        pull(a.rv_buy_device);
        // The catalogue arrives in pages of 20, so the first page holds the rows remarked 01 to
        // 20.
        BackendRule.await(() -> list(a.rv_buy_device).getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, a.img_none_list.getVisibility());
        assertEquals("K|K3智能收款音箱|语音播报到账，4G 与 WiFi 双网，套餐01",
                rows(a.rv_buy_device, R.id.tv_name_head, R.id.tv_name, R.id.tv_remark).get(0));

        scrollToEnd(a.rv_buy_device);
        // The second page brings the remaining 5 rows, 25 in all.
        BackendRule.await(() -> list(a.rv_buy_device).getAdapter().getItemCount() == 25);
        assertEquals("K|K3智能收款音箱|语音播报到账，4G 与 WiFi 双网，套餐25",
                rows(a.rv_buy_device, R.id.tv_name_head, R.id.tv_name, R.id.tv_remark).get(24));

        // Page 3 is empty, so the screen steps back and the next load-more asks for page 3 again.
        scrollToEnd(a.rv_buy_device);
        // Waits until the empty page-3 request has finished before adding rows, so that the next
        // load-more asks for page 3 again.
        BackendRule.await(() -> !loadingMore(a.rv_buy_device));
        // Sixteen new rows bring the catalogue to 41. With pages of 20, page 3 now holds only the
        // row remarked 41, so the list grows from 25 to 26.
        for (int i = 26; i <= 41; i++) {
            server.backend.insert("deviceCatalogue", "equipmentModel", "X9", "equipmentName", "新品", "remark", "套餐" + i);
        }
        scrollToEnd(a.rv_buy_device);
        BackendRule.await(() -> list(a.rv_buy_device).getAdapter().getItemCount() == 26);
        assertEquals("X|X9新品|套餐41", rows(a.rv_buy_device, R.id.tv_name_head, R.id.tv_name, R.id.tv_remark).get(25));

        // A pull reloads from the first page and replaces the list, bringing it back to 20 rows.
        pull(a.rv_buy_device);
        BackendRule.await(() -> list(a.rv_buy_device).getAdapter().getItemCount() == 20);
    }

    private static boolean loadingMore(PullLoadMoreRecyclerView v) throws Exception {
        Field loading = PullLoadMoreRecyclerView.class.getDeclaredField("loadingMore");
        loading.setAccessible(true);
        return (Boolean) loading.get(v);
    }

    /** An NV21 preview frame (the shadow camera's default 640x480) holding the text as a QR code. */
    private static byte[] frame(String text) throws Exception {
        // Centres a 360-pixel square in the 640x480 frame: left = (640 - 360) / 2 = 140 and top =
        // (480 - 360) / 2 = 60.
        int w = 640, h = 480, side = 360, left = (w - side) / 2, top = (h - side) / 2;
        // NV21 is a full Y plane followed by interleaved chroma at a quarter of the size, so 640 *
        // 480 * 3 / 2 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Light luma everywhere and neutral chroma (128) give a blank light picture. Dark modules
        // are then written into the luma plane only.
        Arrays.fill(nv21, 0, w * h, (byte) 235);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        // A null text yields the blank frame, used to check that a frame without a code leaves the
        // preview running.
        if (text != null) {
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) if (qr.get(x, y)) nv21[(top + y) * w + left + x] = 16;
            }
        }
        return nv21;
    }

    /** Starts the scanner and its camera as the surface's creation does; returns the camera. */
    private static Camera startCamera(ScanDeviceActivity a) throws Exception {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(a.surfaceview).getFakeSurfaceHolder();
        // Calling surfaceCreated on every registered callback does what a real surface appearing
        // would; that is where the screen opens the camera it keeps in mCamera.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        Field camera = ScanDeviceActivity.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        return (Camera) camera.get(a);
    }

    private static AlertDialog awaitDialog(String message) throws Exception {
        BackendRule.await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // A ProgressDialog is also an AlertDialog, so a loading dialog shown during the bind
            // request is passed over until the result dialog appears.
            return d != null && !(d instanceof ProgressDialog) && d.isShowing()
                    && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idling makes sure the button's handler and anything it posts have run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanBindsDeviceThenContinuesAndExits() throws Exception {
        ScanDeviceActivity a = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
        a.findViewById(R.id.tv_change_qr_code).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(a).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), next.getComponent().getClassName());

        Camera camera = startCamera(a);
        // A frame without a code leaves the preview running, while a readable code stops it during
        // the bind request.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(camera).invokePreviewCallback(frame("MF20240002"));
        assertFalse(shadowOf(camera).isPreviewing());
        // Confirming the success dialog restarts the preview, ready for the next device.
        press(awaitDialog("绑定成功!"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(merchant, device("MF20240002").get("merchantID"));
        assertTrue(shadowOf(camera).isPreviewing());

        shadowOf(camera).invokePreviewCallback(frame("MF20240002"));
        // Rescanning a device already bound to this merchant gives a different message. Its
        // negative button closes the scanner.
        press(awaitDialog("该设备已绑定到本商户"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindRefusesUnknownAndForeignDevices() throws Exception {
        device("MF20240005").put("merchantID", "other");
        ScanDeviceActivity a = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
        Camera camera = startCamera(a);
        shadowOf(camera).invokePreviewCallback(frame("MF29999999"));
        // For an unknown SN, confirming the dialog restarts the preview. A device bound to another
        // merchant keeps its owner, and the screen stays open.
        press(awaitDialog("设备不存在，请核对设备SN号"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(camera).invokePreviewCallback(frame("MF20240005"));
        awaitDialog("该设备已被其他商户绑定");
        assertEquals("other", device("MF20240005").get("merchantID"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void obtainSnModeReturnsScannedTextUnbound() throws Exception {
        Intent intent = new Intent().putExtra("obtain_sn", true);
        ScanDeviceActivity a = Robolectric.buildActivity(ScanDeviceActivity.class, intent).setup().get();
        startCamera(a);
        // leaving and coming back destroys and recreates the surface; the new camera still scans
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(a.surfaceview).getFakeSurfaceHolder();
        // The surface is destroyed and created again, and the frame is fed to the camera read
        // after the re-creation.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceDestroyed(holder);
        shadowOf(startCamera(a)).invokePreviewCallback(frame("MF20240003"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("MF20240003", shadowOf(a).getResultIntent().getStringExtra("scan_sn"));
        // In obtain_sn mode the scanned device is not bound to this merchant, and the screen only
        // returns the text.
        assertEquals("", device("MF20240003").get("merchantID"));
    }
}
