/*
 * Robolectric tests that drive MainActivity's three tabs against the fake backend from
 * BackendRule, seeding its tables with insert before each screen loads. The tests cover the home
 * totals and screen grid, the approval gate on collection and records, the fixed message list, and
 * the user centre with its info, settlement, settings and version check. GlobalCache static fields
 * are cleared before each test so that waits on them see this test's load. started() empties the
 * application's queue of started intents, so each assertion after a click sees only the screen
 * that click opened.
 */
package com.calvoria.mewface.ui.view.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvoria.mewface.R;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.ui.view.global.MainActivity;
import com.calvoria.mewface.ui.view.main.collection.InputMoneyActivity;
import com.calvoria.mewface.ui.view.main.device.DeviceManagerActivity;
import com.calvoria.mewface.ui.view.main.record.RecordActivity;
import com.calvoria.mewface.ui.view.main.staff.StaffManagerActivity;
import com.calvoria.mewface.ui.view.main.store.StoreManagerActivity;
import com.calvoria.mewface.ui.view.user_center.MerchantInfoActivity;
import com.calvoria.mewface.ui.view.user_center.SettingActivity;
import com.calvoria.mewface.ui.view.user_center.SettleInfoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.calvoria.mewface.testing.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearCache() {
        // These statics outlive a test, and mainWithMerchantLoaded waits for mMerAuthInfo to
        // become non-null, so a value left from an earlier test would end that wait before this
        // test's merchant had loaded.
        GlobalCache.mMerAuthInfo = null;
        GlobalCache.mMainIndexBean = null;
    }

    /** The class of the next screen started, skipping other intents (permission requests). */
    private String started() {
        // Each intent read here is removed from the queue, including skipped ones without a
        // component or from another package; null means the queue is empty, which the tests use to
        // assert that nothing was started.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
                return i.getComponent().getClassName();
            }
        }
        return null;
    }

    /** Clicks and lets the main looper run (ButterKnife takes one click until a posted re-enable has run). */
    private static void click(View v) throws Exception {
        v.performClick();
        // The condition is already true, so the wait only serves to let the queued main-looper
        // work run.
        BackendRule.await(() -> true);
    }

    /** Whether an AlertDialog with this message is showing; it is then dismissed. */
    private static boolean dialogShown(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The isShowing check keeps a dialog dismissed by an earlier call from matching again,
            // and String.valueOf turns a null message into "null", so dialogs without a message
            // never match.
            if (d.isShowing() && d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                d.dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * createTime is set to payTime; merchantID decides which merchant's totals the order counts
     * toward.
     */
    private void order(String merchantID, String amount, String payState, String payTime) {
        server.backend.insert("orders", "orderId", server.backend.newId(), "merchantID", merchantID, "amount", amount,
                "payState", payState, "payTime", payTime, "createTime", payTime);
    }

    private MainActivity mainWithMerchantLoaded() throws Exception {
        // Waits only for the merchant info, not for the day's totals.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.await(() -> GlobalCache.mMerAuthInfo != null);
        return a;
    }

    @Test
    public void homeShowsMerchantAndTodaysPaidTotalsAndOpensTheGridScreens() throws Exception {
        String id = server.signedInMerchant("2").get("merchantID");
        // The trailing space lets a time be appended directly, for example today + "09:30:00"
        // gives "yyyy-MM-dd HH:mm:ss".
        String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
        // 86400000 ms is 24 hours, so this is the same clock time on the previous day.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(System.currentTimeMillis() - 86400000L));
        // Only paid rows (payState "1") from today for this merchant count: 12.50 + 0.75 = 13.25
        // over 2 orders. The unpaid row with an empty time, the payState "2" row, yesterday's row
        // and the other merchant's row must all be left out.
        order(id, "12.50", "1", today + "09:30:00");
        order(id, "0.75", "1", today + "10:00:00");
        order(id, "3.00", "0", "");
        order(id, "4.00", "2", today + "10:05:00");
        order(id, "5.00", "1", yesterday + "23:59:59");
        order(server.backend.newId(), "8.00", "1", today + "11:00:00");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View home = c.get().getSupportFragmentManager().findFragmentByTag("MainFragment").getView();
        // The fee is checked only after the count has changed, so both values come from the same
        // load.
        BackendRule.await(() -> text(home, R.id.tv_total_count).equals("2"));
        assertEquals("13.25", text(home, R.id.tv_total_fee));
        BackendRule.await(() -> text(home, R.id.tv_store_name).equals("测试商户" + id));

        // Pausing and resuming reloads the totals: 13.25 + 1.00 = 14.25 over 3 orders.
        order(id, "1.00", "1", today + "12:00:00");
        c.pause().resume();
        BackendRule.await(() -> text(home, R.id.tv_total_count).equals("3"));
        assertEquals("14.25", text(home, R.id.tv_total_fee));

        RecyclerView grid = home.findViewById(R.id.rv_main_operate_desk);
        String[] opens = {StoreManagerActivity.class.getName(), StaffManagerActivity.class.getName(),
                DeviceManagerActivity.class.getName()};
        // Drains the intents left by setup so that the first click's check sees only its own
        // screen.
        started();
        // The first three grid cells open store, staff and device management, in that order.
        for (int i = 0; i < opens.length; i++) {
            click(grid.getChildAt(i));
            assertEquals(opens[i], started());
        }
    }

    @Test
    public void collectionAndRecordNeedApprovalAndUnfinishedRowsSayInDevelopment() throws Exception {
        // With state "1" the merchant's real-name check is not yet approved.
        server.signedInMerchant("1");
        View home = mainWithMerchantLoaded().getSupportFragmentManager().findFragmentByTag("MainFragment").getView();
        started();
        // Both entries must show the approval dialog and start nothing.
        for (int id : new int[]{R.id.tv_collection, R.id.tv_record}) {
            click(home.findViewById(id));
            assertTrue(dialogShown("您的实名认证尚未审核通过"));
            assertNull(started());
        }
        // Setting the cached state without any reload is enough to unlock both screens, so the
        // check reads GlobalCache.CheckState at click time.
        GlobalCache.CheckState = "2";
        click(home.findViewById(R.id.tv_collection));
        assertEquals(InputMoneyActivity.class.getName(), started());
        click(home.findViewById(R.id.tv_record));
        assertEquals(RecordActivity.class.getName(), started());

        // The report entry and the fourth grid cell lead to screens that are not ready; both only
        // show a dialog.
        click(home.findViewById(R.id.tv_report));
        assertTrue(dialogShown("功能尚在开发中..."));
        click(((RecyclerView) home.findViewById(R.id.rv_main_operate_desk)).getChildAt(3));
        assertTrue(dialogShown("功能尚在开发中..."));
        assertNull(started());
    }

    @Test
    public void messagesTabListsTheThreeMessages() throws Exception {
        server.signedInMerchant("2");
        // No wait for the merchant is needed because the message list is fixed content.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a.findViewById(R.id.rb_msg));
        RecyclerView list = a.getSupportFragmentManager().findFragmentByTag("NewsFragment").getView()
                .findViewById(R.id.rv_news_inform);
        String[][] rows = {{"刷脸支付通知", "支付宝近期发布了刷脸支付相关产品"}, {"站内信通知", "最新软件已经升级，请在设置升级"},
                {"客服消息回复", "您好，请问有什么需要帮助您的吗？"}};
        // Every row shows the time "18:00", and only the first row shows the unread marker.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.tv_title));
            assertEquals(rows[i][1], text(row, R.id.tv_review_msg));
            assertEquals("18:00", text(row, R.id.tv_time));
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.view_unread_remark).getVisibility());
        }
    }

    @Test
    public void userCentreShowsTheMerchantOpensItsInfoSettlementAndSettingsAndChecksTheVersion() throws Exception {
        // The returned map is the merchant's backend record, so the values put here are what the
        // screens below display.
        Map<String, String> m = server.signedInMerchant("2");
        m.put("legalName", "张三");
        m.put("detailAddress", "朝阳区建国路1号");
        m.put("contactsName", "李四");
        m.put("contactsMobile", "13800000000");
        m.put("faceRate", "0.25");
        m.put("accountType", "2");
        m.put("accountName", "测试公司");
        m.put("bankCard", "6222000011112222");
        m.put("branchName", "建国路支行");
        String fileID = server.backend.newId();
        // The file row and the merchantPictures row are joined by fileID and share belongToType
        // "21"; the assertion after loading checks that the picture URL resolves through both.
        server.backend.insert("files", "fileID", fileID, "merchantID", m.get("merchantID"), "belongToType", "21",
                "url", server.backend.url() + "/files/" + fileID);
        server.backend.insert("merchantPictures", "merchantID", m.get("merchantID"), "belongToType", "21", "fileID", fileID);
        // With only version "1.0" on record, the first version check reports that the app is up to
        // date.
        server.backend.insert("versions", "appType", "1", "versionNo", "1.0", "file", "");
        MainActivity a = mainWithMerchantLoaded();
        assertEquals(server.backend.url() + "/files/" + fileID, GlobalCache.mMerAuthInfo.getMerInfo().getPicList().get(0).getPicUrl());
        click(a.findViewById(R.id.rb_user_center));
        View centre = a.getSupportFragmentManager().findFragmentByTag("UserCenterFragment").getView();
        assertEquals("法人姓名：张三", text(centre, R.id.tv_user_name));
        assertEquals("商户名称：" + m.get("merchantName"), text(centre, R.id.tv_merchant_name));
        started();

        click(centre.findViewById(R.id.view_merchant));
        assertEquals(MerchantInfoActivity.class.getName(), started());
        // The recorded intent launches nothing under Robolectric, so the screen is built
        // separately, without an intent.
        MerchantInfoActivity info = Robolectric.buildActivity(MerchantInfoActivity.class).setup().get();
        assertEquals(m.get("merchantName"), info.tv_name.getText().toString());
        assertEquals("朝阳区建国路1号", info.tv_address.getText().toString());
        assertEquals(m.get("loginMobile"), info.tv_phone_no.getText().toString());
        assertEquals("李四", info.tv_line_num.getText().toString());
        assertEquals("13800000000", info.tv_line_name.getText().toString());
        // faceRate "0.25" is shown with a percent sign; the scan rate is not set by the test.
        assertEquals("0.25%", info.tv_face_rate.getText().toString());
        assertEquals("0.38%", info.tv_scan_rate.getText().toString());
        // The two radio buttons swap the data panel and the sign-rate panel.
        click(info.findViewById(R.id.rb_sign_rate));
        assertEquals(View.GONE, info.view_data.getVisibility());
        assertEquals(View.VISIBLE, info.view_sign_rate.getVisibility());
        click(info.findViewById(R.id.rb_data));
        assertEquals(View.VISIBLE, info.view_data.getVisibility());

        click(centre.findViewById(R.id.view_settle));
        assertEquals(SettleInfoActivity.class.getName(), started());
        SettleInfoActivity settle = Robolectric.buildActivity(SettleInfoActivity.class).setup().get();
        // accountType "2" is shown as "对公".
        assertEquals("对公", settle.tv_account_type.getText().toString());
        assertEquals("测试公司", settle.tv_account_name.getText().toString());
        assertEquals("6222000011112222", settle.tv_bank_card.getText().toString());
        assertEquals("建国路支行", settle.tv_branch_name.getText().toString());

        click(centre.findViewById(R.id.view_setting));
        assertEquals(SettingActivity.class.getName(), started());

        click(centre.findViewById(R.id.view_version));
        BackendRule.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // After the up-to-date toast there must be no update prompt.
        assertFalse(dialogShown("检测到新版本，是否更新"));
        // Adding a higher version number makes the same click show the update prompt.
        server.backend.insert("versions", "appType", "1", "versionNo", "1.2", "file", "");
        click(centre.findViewById(R.id.view_version));
        BackendRule.await(() -> dialogShown("检测到新版本，是否更新"));
    }
}
