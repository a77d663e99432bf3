/*
 * Robolectric tests for MainActivity as a shell: loading the merchant and day totals, switching
 * tabs, exiting on a second back press, asking for notification permission, and the update flow
 * through UpdateService. The update flow covers the prompt, the download with a progress dialog
 * and notification, the install intent, retry after failure, and no saved file on an error status.
 * The last test checks that the push service and receivers resolve from the manifest. Each test
 * signs in a merchant with state "2" and clears the GlobalCache statics. The update tests bind a
 * real UpdateService and read its notification by id.
 */
package com.calvoria.mewface.ui.view.global;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import com.calvoria.mewface.R;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.receiver.MyJPushReceiver;
import com.calvoria.mewface.receiver.MyWakedResultReceiver;
import com.calvoria.mewface.service.MyJPushService;
import com.calvoria.mewface.service.UpdateService;
import com.calvoria.mewface.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private Map<String, String> merchant;

    @Before
    public void signIn() throws Exception {
        // Each test has its own external files folder; FileProvider keeps the first one's roots in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the cache makes the next FileProvider lookup read this test's folder, so the
        // content URI in the install intent maps to the file the test reads.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The first test waits for both statics to become non-null, so values from an earlier test
        // would end that wait too early.
        GlobalCache.mMerAuthInfo = null;
        GlobalCache.mMainIndexBean = null;
        merchant = server.signedInMerchant("2");
    }

    /** The next started activity that the filter names (class name or action), skipping others. */
    private Intent started(String name) {
        // Because && binds tighter than ||, an intent matches by action, or by class name when it
        // has a component; intents that do not match are taken off the queue and lost.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (name.equals(i.getAction()) || i.getComponent() != null && name.equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private Notification notification() {
        // Reads the notification with id 100, the id under which the update tests expect the
        // download progress and retry; null when none is posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
    }

    /** MainActivity with a created UpdateService behind its bindService, as the system would bind it. */
    private MainActivity launchWithUpdateService() {
        // Robolectric does not start services on bind, so the activity's bindService would not
        // reach an UpdateService without this intent-to-binder mapping.
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpdateService.class),
                new ComponentName(app, UpdateService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private AlertDialog awaitUpdatePrompt() throws Exception {
        // Waits for any alert dialog and then requires it to be the update prompt.
        BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本，是否更新", shadowOf(prompt).getMessage().toString());
        return prompt;
    }

    private Intent awaitInstall() throws Exception {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] install = new Intent[1];
        BackendRule.await(() -> (install[0] = started(Intent.ACTION_VIEW)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri uri = install[0].getData();
        assertEquals("content", uri.getScheme());
        // The content URI's last segment names the file in the external files folder; comparing
        // its bytes with the bundled APK proves the download wrote the whole file.
        File apk = new File(app.getExternalFilesDir(null), uri.getLastPathSegment());
        assertArrayEquals(resource("/backend/mewface-1.1.apk"), Files.readAllBytes(apk.toPath()));
        return install[0];
    }

    private static byte[] resource(String name) throws Exception {
        try (InputStream in = MainActivityTest.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies one byte at a time until read returns -1 at end of stream.
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            return out.toByteArray();
        }
    }

    private static void pressBack(MainActivity a) {
        // A full down/up pair is sent, as a real key press would be.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void shellLoadsMerchantAndTotalsSwitchesTabsAndExitsOnSecondBack() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.await(() -> GlobalCache.mMerAuthInfo != null && GlobalCache.mMainIndexBean != null);
        assertEquals(merchant.get("merchantName"), GlobalCache.mMerAuthInfo.getMerInfo().getMerchantName());
        // No orders were seeded, so the day count is "0".
        assertEquals("0", GlobalCache.mMainIndexBean.getCurrDayNumber());

        FragmentManager fm = a.getSupportFragmentManager();
        int[] tabs = {R.id.rb_msg, R.id.rb_user_center, R.id.rb_main};
        String[] shown = {"NewsFragment", "UserCenterFragment", "MainFragment"};
        // After each tab click only that tab's fragment is attached and not hidden; the others are
        // hidden or absent, and the tag is the failure message.
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            BackendRule.await(() -> true);
            for (String tag : shown) {
                Fragment f = fm.findFragmentByTag(tag);
                assertEquals(tag, tag.equals(shown[i]), f != null && !f.isHidden());
            }
        }

        // The first back press only shows a toast, and the second one finishes the activity.
        pressBack(a);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        pressBack(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void notificationsOffAsksToOpenTheAppSettings() throws Exception {
        // With notifications disabled, setup shows a dialog that asks the user to enable them.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog ask = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && "检测到您没有打开通知权限，这会影响到您了解更新进度，是否去打开？"
                    .equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) ask = (AlertDialog) d;
        }
        // If the dialog was not found, ask is null and the test fails here.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.await(() -> true);
        Intent settings = started("android.settings.APPLICATION_DETAILS_SETTINGS");
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        // The backend's version list offers 1.1, as the progress dialog's title asserted below
        // shows.
        MainActivity a = launchWithUpdateService();
        awaitUpdatePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = awaitInstall();

        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("应用更新1.1", shadowOf(progress).getTitle().toString());
        // The dialog and the notification both end at 100 of 100, and the notification's title
        // changes to "点击安装".
        assertEquals(100, progress.getProgress());
        Notification n = notification();
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals("点击安装", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // filterEquals compares action, data, type, component and categories but not extras, so
        // the notification opens the same install intent.
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().filterEquals(install));
        assertFalse(a.isFinishing());
    }

    @Test
    public void sameVersionAsInstalledPromptsNothing() throws Exception {
        Map<String, String> latest = null;
        for (Map<String, String> v : server.backend.table("versions")) latest = v;
        // Setting the newest row to "1.0" leaves no newer version to offer.
        latest.put("versionNo", "1.0");
        launchWithUpdateService();
        BackendRule.await(() -> GlobalCache.mMainIndexBean != null);
        // The absence of a prompt cannot be awaited, so this gives the background check time to
        // finish before checking that no dialog appeared.
        Thread.sleep(500);
        BackendRule.await(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedDownloadOffersRetryThatDownloadsAgain() throws Exception {
        launchWithUpdateService();
        AlertDialog prompt = awaitUpdatePrompt();
        byte[] apk = resource("/backend/mewface-1.1.apk");
        AtomicInteger requests = new AtomicInteger();
        // Replaces the APK route: the first request gets an empty body and later ones get the real
        // APK; the counter records how many downloads were made.
        server.backend.route(Uri.parse(UpdateService.LoadApkUrl).getPath(), false, req ->
                new Backend.Raw(200, "application/vnd.android.package-archive",
                        requests.getAndIncrement() == 0 ? new byte[0] : apk));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty body must end in the failure notification, with no install intent.
        BackendRule.await(() -> notification() != null
                && "下载失败，点击重试".equals(String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TITLE))));
        assertNull(started(Intent.ACTION_VIEW));

        PendingIntent retry = notification().contentIntent;
        // Sending the notification's PendingIntent starts a second download, which must complete
        // and install, so the counter reaches 2.
        retry.send();
        awaitInstall();
        assertEquals(2, requests.get());
    }

    @Test
    public void errorStatusIsNeitherSavedNorInstalled() throws Exception {
        launchWithUpdateService();
        AlertDialog prompt = awaitUpdatePrompt();
        // A 404 reply with a text body must not be saved as the APK.
        server.backend.route(Uri.parse(UpdateService.LoadApkUrl).getPath(), false, req ->
                new Backend.Raw(404, "text/plain", "not found".getBytes()));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only absence is checked, so a fixed pause lets the failed download finish first.
        Thread.sleep(1000);
        BackendRule.await(() -> true);
        assertNull(started(Intent.ACTION_VIEW));
        assertFalse(new File(app.getExternalFilesDir(null), "dexin.apk").exists());
    }

    @Test
    public void pushServiceAndReceiversAreDeclared() {
        PackageManager pm = app.getPackageManager();
        String pkg = app.getPackageName();
        // The receivers are matched by action with the app's package as category, restricted to
        // this package.
        assertEquals(MyJPushReceiver.class.getName(), pm.queryBroadcastReceivers(new Intent(
                "cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(pkg).setPackage(pkg), 0).get(0).activityInfo.name);
        assertEquals(MyWakedResultReceiver.class.getName(), pm.queryBroadcastReceivers(new Intent(
                "cn.jpush.android.intent.WakedReceiver").addCategory(pkg).setPackage(pkg), 0).get(0).activityInfo.name);
        assertNotNull(pm.resolveService(new Intent("cn.jiguang.user.service.action").setPackage(pkg), 0));
        assertEquals(MyJPushService.class.getName(), pm.resolveService(
                new Intent("cn.jiguang.user.service.action").setPackage(pkg), 0).serviceInfo.name);
    }
}
