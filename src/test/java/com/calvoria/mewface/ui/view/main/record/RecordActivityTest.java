/*
 * Drives the record list screens against a fake backend and checks what they show. Each test seeds
 * stores, staff and orders through the rule's backend, opens a screen and reads the list back as
 * text rows. Screens are reached through two helpers: `open` builds the screen and then waits, and
 * `reload` pauses and resumes it and then waits. Filters reach the list only through the static
 * fields of `RecordFilterCache`, which `setUp` clears before each test because the fields outlive
 * a single test. Transport failures are produced by pointing the `mewface.server` property at a
 * port with nothing listening, then restoring it.
 */
package com.calvoria.mewface.ui.view.main.record;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.cache.RecordFilterCache;
import com.calvoria.mewface.testing.BackendRule;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.calvoria.mewface.testing.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    private String merchant;
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void setUp() {
        // Every seeded row carries this merchant id, so the screens list this merchant's data.
        merchant = server.signedInMerchant("2").get("merchantID");
        // The filter fields are static and keep whatever the previous test left, so all six are
        // reset to empty before any screen is opened.
        RecordFilterCache.FILTER_START_TIME = RecordFilterCache.FILTER_END_TIME = RecordFilterCache.FILTER_SOTRE = "";
        RecordFilterCache.FILTER_STAFF = RecordFilterCache.FILTER_PAY_TYPE = RecordFilterCache.FILTER_PAY_STATE = "";
        for (String[] s : new String[][]{{"s1", "一号店"}, {"s2", "二号店"}}) {
            server.backend.insert("stores", "storeID", s[0], "merchantID", merchant, "storeName", s[1], "fullName", s[1]);
        }
        // Each triple is staff id, store id and role; the mobile ends with the digit of the id, so
        // m3 gets a mobile ending in 3.
        for (String[] s : new String[][]{{"m1", "s1", "1"}, {"m2", "s2", "2"}, {"m3", "s1", "2"}}) {
            server.backend.insert("staff", "id", s[0], "merchantID", merchant, "storeID", s[1],
                    "staffName", "员工" + s[0], "staffMobile", "1380000000" + s[0].charAt(1), "roleType", s[2], "headUrl", "");
        }
    }

    /**
     * Inserts one order under a fresh backend id, giving the order its store, staff, amount, pay
     * type, pay state and creation time as given; the payment time is left empty.
     */
    private void order(String store, String staff, String amount, String payType, String payState, String time) {
        String id = server.backend.newId();
        server.backend.insert("orders", "orderId", id, "orderId_dy", "DY" + id, "merchantID", merchant,
                "storeID", store, "staffID", staff, "amount", amount, "payType", payType, "payState", payState,
                "code_url", "", "createTime", time, "payTime", "");
    }

    /**
     * Returns the yyyy-MM-dd date `days` days before now; `Calendar.add` rolls month and year, so
     * `daysAgo(0)` is today and a 40-day step crosses a month.
     */
    private String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return day.format(c.getTime());
    }

    /** Waits until the screen's request is answered (its wait dialog is gone). */
    private static void answered() throws Exception {
        // The wait dialog's hiding is the sign that the reply arrived; idling the main looper
        // afterwards lets whatever the reply posted run before the test reads the views.
        BackendRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * `setup` runs create, start and resume, which starts the first load, so the caller gets a
     * screen with its first page already shown.
     */
    private static ActivityController<RecordActivity> open() throws Exception {
        ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class).setup();
        answered();
        return c;
    }

    private static void reload(ActivityController<RecordActivity> c) throws Exception {
        // Relies on the screen asking for its list again on resume; this is how a test applies
        // filter fields it has just changed.
        c.pause().resume();
        answered();
    }

    /** The list as shown: "date|info" for a day header, "store|time|money|remark" for a transaction. */
    private static List<String> rows(RecordActivity a) {
        // Each view is built fresh with no view to reuse, so no state from an earlier binding
        // leaks into a row's text.
        ListAdapter adapter = a.phlv_record.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, a.phlv_record);
            // Only day headers contain `tv_info`, which tells the two row kinds apart.
            if (v.findViewById(R.id.tv_info) != null) {
                rows.add(text(v, R.id.tv_date) + "|" + text(v, R.id.tv_info));
            } else {
                rows.add(text(v, R.id.tv_store_name) + "|" + text(v, R.id.tv_time) + "|" + text(v, R.id.tv_money)
                        + "|" + text(v, R.id.tv_remark));
            }
        }
        return rows;
    }

    /** Drags the refresh layout by dy (down > 0 refreshes, up < 0 loads more) and waits for the answer. */
    private static void drag(RecordActivity a, int dy) throws Exception {
        View v = a.refreshLayout_record;
        long t = SystemClock.uptimeMillis();
        // A downward drag starts near the top and an upward one near the bottom; for dy = 400 the
        // y values are 50, 250, 450 and 450, and for dy = -400 they are 450, 250, 50 and 50.
        int y = dy > 0 ? 50 : 450;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {y, y + dy / 2, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            // The events are spaced 10 ms apart, all at x = 100, and are sent straight to the
            // refresh layout.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
        answered();
    }

    @Test
    public void listShowsDaysWithTotalsAndRefreshes() throws Exception {
        String today = daysAgo(0);
        String yesterday = daysAgo(1);
        // Pay state 1 counts toward the day total, while state 2 (failed) and state 0 (unpaid) are
        // counted as transactions but not added to the total.
        order("s1", "m1", "12.50", "1", "1", yesterday + " 09:00:00");
        order("s2", "m2", "3.00", "2", "2", today + " 08:00:00");
        order("s1", "m1", "5.25", "3", "1", today + " 10:30:00");
        order("", "", "9.99", "1", "0", today + " 11:00:00");
        ActivityController<RecordActivity> c = open();
        RecordActivity a = c.get();
        assertEquals(View.GONE, a.img_record_empty.getVisibility());
        List<String> rows = rows(a);
        // Today has three transactions, but only the 5.25 one is paid, so the header total is 5.25
        // and not 5.25 + 3.00 + 9.99.
        assertEquals(today + " 今日交易|交易3笔 共计￥5.25", rows.get(0));
        // An order with no store is shown under the merchant's own label, built from the merchant
        // id.
        assertEquals("测试商户" + merchant + "|" + today + " 11:00:00|+9.99|未支付", rows.get(1));
        assertEquals("一号店|" + today + " 10:30:00|+5.25|已支付", rows.get(2));
        assertEquals("二号店|" + today + " 08:00:00|+3.00|交易失败", rows.get(3));
        assertEquals(yesterday + " 今日交易|交易1笔 共计￥12.50", rows.get(4));
        // Six rows: a header and three orders for today, then a header and one order for
        // yesterday, newest first within a day.
        assertEquals(6, rows.size());
        // Position 3 is the failed 3.00 order, whose money is struck through and shadowed.
        View failed = a.phlv_record.getAdapter().getView(3, null, a.phlv_record);
        assertTrue((((TextView) failed.findViewById(R.id.tv_money)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.view_shadow).getVisibility());

        order("s2", "m2", "7.00", "2", "1", today + " 12:00:00");
        // A downward drag refreshes, so the new paid 7.00 order appears and today's total becomes
        // 5.25 + 7.00 = 12.25.
        drag(a, 400);
        assertEquals(today + " 今日交易|交易4笔 共计￥12.25", rows(a).get(0));
        assertEquals(7, rows(a).size());
    }

    @Test
    public void pagesHoldWholeDaysAndLoadMoreAppends() throws Exception {
        // 60, 50 and 10 paid 1.00 orders on the days one, two and three days back, each at a
        // distinct minute past ten.
        int[] perDay = {60, 50, 10};
        for (int d = 0; d < perDay.length; d++) {
            for (int i = 0; i < perDay[d]; i++) {
                order("s1", "m1", "1.00", "1", "1", daysAgo(d + 1) + String.format(" 10:%02d:00", i));
            }
        }
        ActivityController<RecordActivity> c = open();
        RecordActivity a = c.get();
        // The first page ends on a whole day: one header plus the 60 orders of yesterday gives 61
        // rows.
        assertEquals(61, a.phlv_record.getAdapter().getCount());
        assertEquals(daysAgo(1) + " 今日交易|交易60笔 共计￥60.00", rows(a).get(0));

        // Selecting the last row puts the list at its end, where an upward drag loads more.
        a.phlv_record.setSelection(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // a load-more that fails in transport leaves the list, and the next one asks for page 2 again
        System.setProperty("mewface.server", "http://127.0.0.1:1");
        drag(a, -400);
        System.setProperty("mewface.server", server.backend.url());
        assertEquals(61, a.phlv_record.getAdapter().getCount());
        drag(a, -400);
        List<String> rows = rows(a);
        // The second page brings both remaining days, adding 51 + 11 rows: 61 + 62 = 123. A
        // transport failure therefore did not advance the page.
        assertEquals(123, rows.size());
        // Day two's header sits right after the first page, at index 61, and day three's header
        // follows 51 rows later, at index 112.
        assertEquals(daysAgo(2) + " 今日交易|交易50笔 共计￥50.00", rows.get(61));
        assertEquals(daysAgo(3) + " 今日交易|交易10笔 共计￥10.00", rows.get(112));

        // past the end: an empty page keeps the list
        a.phlv_record.setSelection(122);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(a, -400);
        assertEquals(123, a.phlv_record.getAdapter().getCount());
        order("s1", "m1", "2.00", "1", "1", daysAgo(0) + " 10:00:00");
        a.phlv_record.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(a, 400);
        // A refresh replaces the list with page one again: today's header and order plus
        // yesterday's 61 rows give 63.
        assertEquals(63, a.phlv_record.getAdapter().getCount());
    }

    @Test
    public void eachFilterNarrowsTheList() throws Exception {
        // Four orders that differ in store, staff, pay type, pay state and day; the last one is 40
        // days old.
        order("s1", "m1", "1.00", "1", "1", daysAgo(0) + " 10:00:00");
        order("s2", "m2", "2.00", "2", "1", daysAgo(0) + " 11:00:00");
        order("s1", "m3", "3.00", "1", "2", daysAgo(1) + " 10:00:00");
        order("s1", "m1", "4.00", "3", "4", daysAgo(40) + " 10:00:00");
        ActivityController<RecordActivity> c = open();
        RecordActivity a = c.get();
        // With every filter empty, all three days are listed, including the 40-day-old one: 3
        // headers plus 4 orders gives 7.
        assertEquals(7, a.phlv_record.getAdapter().getCount());

        RecordFilterCache.FILTER_SOTRE = "s2";
        reload(c);
        assertEquals("二号店", rows(a).get(1).split("\\|")[0]);
        // Only the s2 order matches the store filter, which leaves one header and one row.
        assertEquals(2, rows(a).size());
        RecordFilterCache.FILTER_SOTRE = "";
        // The staff filter is a comma list; the empty entry between the commas does not widen the
        // match, so only the m1 and m3 orders remain: 3 days × 2 rows = 6.
        RecordFilterCache.FILTER_STAFF = "m1,,m3";
        reload(c);
        assertEquals(6, rows(a).size());
        RecordFilterCache.FILTER_STAFF = "";
        RecordFilterCache.FILTER_PAY_STATE = "2";
        reload(c);
        // The failed order is still counted, but it adds nothing to the day total.
        assertEquals("交易1笔 共计￥0.00", rows(a).get(0).split("\\|")[1]);
        RecordFilterCache.FILTER_PAY_STATE = "";
        RecordFilterCache.FILTER_PAY_TYPE = "3";
        reload(c);
        // A limit of 3 splits off store and time and keeps money and remark together in the third
        // part.
        assertEquals("+4.00|已全额退款", rows(a).get(1).split("\\|", 3)[2]);
        RecordFilterCache.FILTER_PAY_TYPE = "";
        RecordFilterCache.FILTER_START_TIME = daysAgo(1);
        RecordFilterCache.FILTER_END_TIME = daysAgo(1);
        // A range with the same start and end day takes in that whole day, so only yesterday's m3
        // order is left.
        reload(c);
        assertEquals(2, rows(a).size());
        assertEquals(View.VISIBLE, a.refreshLayout_record.getVisibility());

        // Start after end together with pay type 2 matches nothing, which switches the screen to
        // its empty image and hides the list.
        RecordFilterCache.FILTER_START_TIME = daysAgo(0);
        RecordFilterCache.FILTER_PAY_TYPE = "2";
        reload(c);
        assertEquals(0, rows(a).size());
        assertEquals(View.VISIBLE, a.img_record_empty.getVisibility());
        assertEquals(View.GONE, a.refreshLayout_record.getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void filterScreenChoosesAndListReloads() throws Exception {
        order("s1", "m1", "1.00", "1", "1", daysAgo(0) + " 10:00:00");
        order("s2", "m2", "2.00", "1", "1", daysAgo(0) + " 11:00:00");
        order("s1", "m3", "3.00", "1", "2", daysAgo(1) + " 10:00:00");
        order("s1", "m1", "4.00", "2", "1", daysAgo(1) + " 12:00:00");
        order("s1", "m1", "5.00", "1", "1", daysAgo(40) + " 10:00:00");
        ActivityController<RecordActivity> c = open();
        RecordActivity a = c.get();
        // Clears earlier started intents so that the next one read is the one the title button
        // starts.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(com.welderel.basicframe.R.id.bf_tv_title_right).performClick();
        Intent filter = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordFilterActivity.class.getName(), filter.getComponent().getClassName());
        // The list screen is paused while the filter screen is in front, so resuming it later
        // triggers the reload this test checks.
        c.pause();

        RecordFilterActivity f = Robolectric.buildActivity(RecordFilterActivity.class, filter).setup().get();
        // The store list holds one entry more than the merchant's two stores, and the staff list
        // one more than its three staff; the screen is read only after both lists have loaded.
        BackendRule.await(() -> f.rv_store.getAdapter().getItemCount() == 3 && f.rv_staff.getAdapter().getItemCount() == 4);
        assertEquals(daysAgo(0), f.ed_end_time.getText().toString());
        Calendar monthBack = Calendar.getInstance();
        monthBack.add(Calendar.MONTH, -1);
        // The default range ends today and starts one calendar month earlier.
        assertEquals(day.format(monthBack.getTime()), f.ed_start_time.getText().toString());

        chip(f.rv_pay_type, "支付宝");
        // Reset drops the pay type chosen just before, so only the choices made after it reach the
        // cache.
        f.findViewById(R.id.tv_reset).performClick();
        chip(f.rv_pay_type, "微信");
        chip(f.rv_store, "一号店");
        chip(f.rv_staff, "员工m1");
        chip(f.rv_staff, "员工m3");
        // a row recycled from a manager (m1) to a cashier or to "全部" shows only its own badge
        RecyclerView.ViewHolder staffRow = f.rv_staff.getAdapter().createViewHolder(f.rv_staff, 0);
        List<String> roles = new ArrayList<>();
        // One holder is bound to each position in turn, so every bind must set both badges itself;
        // 8 is `View.GONE` and 0 is `View.VISIBLE`.
        for (int i = 0; i < 4; i++) {
            f.rv_staff.getAdapter().bindViewHolder(staffRow, i);
            roles.add(staffRow.itemView.findViewById(R.id.tv_manager).getVisibility() + "/" + staffRow.itemView.findViewById(R.id.tv_cash).getVisibility());
        }
        // Position 0 shows neither badge, m1 (role 1) shows the manager badge, and m2 and m3 (role
        // 2) show the cashier badge.
        assertEquals(Arrays.asList("8/8", "0/8", "8/0", "8/0"), roles);
        View first = f.rv_pay_type.getChildAt(0);
        View second = f.rv_pay_type.getChildAt(1);
        // The first two pay-type chips sit on one line, the second to the right of the first.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());
        f.findViewById(R.id.tv_sure).performClick();
        assertEquals(RecordActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", RecordFilterCache.FILTER_PAY_TYPE);
        assertEquals("", RecordFilterCache.FILTER_PAY_STATE);
        assertEquals("s1", RecordFilterCache.FILTER_SOTRE);
        // Chosen staff ids are joined by commas in the order they were picked.
        assertEquals("m1,m3", RecordFilterCache.FILTER_STAFF);

        c.resume();
        answered();
        List<String> rows = rows(a);
        // Pay type 1, store s1 and staff m1 or m3, all within the last month, leave one order
        // today and one yesterday, each under its own header.
        assertEquals(4, rows.size());
        assertEquals("一号店|" + daysAgo(0) + " 10:00:00|+1.00|已支付", rows.get(1));
        assertEquals("一号店|" + daysAgo(1) + " 10:00:00|+3.00|交易失败", rows.get(3));
        c.stop().destroy();
        // Destroying the list screen empties the staff filter again.
        assertEquals("", RecordFilterCache.FILTER_STAFF);
    }

    /** Asks the recycler version for its next page, as scrolling to its end does, and waits for the answer. */
    private static void loadMore(RecordActivity1 a) throws Exception {
        // Calls the list's private load-more trigger directly, the same one scrolling to the end
        // would fire.
        Method dispatch = SwipeRecyclerView.class.getDeclaredMethod("dispatchLoadMore");
        dispatch.setAccessible(true);
        dispatch.invoke(a.plmr_record);
        answered();
    }

    @Test
    public void recyclerVersionRebindsRowsCleanAndSettlesItsFooter() throws Exception {
        // The failed 3.00 order is the latest one yesterday, so it becomes row 0 of that day.
        order("s1", "m1", "3.00", "1", "2", daysAgo(1) + " 11:00:00");
        for (int i = 0; i < 30; i++) {
            order("s1", "m1", "1.00", "1", "1", daysAgo(1) + String.format(" 10:%02d:00", i));
            order("s2", "m2", "2.00", "2", "1", daysAgo(2) + String.format(" 10:%02d:00", i));
        }
        RecordActivity1 a = Robolectric.buildActivity(RecordActivity1.class).setup().get();
        answered();
        RecyclerView.Adapter days = a.plmr_record.getOriginAdapter();
        // The first page holds only yesterday's 31 orders, as one day item.
        assertEquals(1, days.getItemCount());

        // a row bound to the failed payment, then to a paid one, shows the paid one plainly
        RecyclerView.ViewHolder day = days.createViewHolder(a.plmr_record, 0);
        days.bindViewHolder(day, 0);
        RecyclerView inner = day.itemView.findViewById(R.id.rv_record_content);
        RecyclerView.ViewHolder row = inner.getAdapter().createViewHolder(inner, 0);
        // Row 0 is the failed order, which shows the shadow.
        inner.getAdapter().bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.view_shadow).getVisibility());
        // Rebinding the same holder to a paid order must undo the strike-through, remark and
        // shadow that the failed order set.
        inner.getAdapter().bindViewHolder(row, 1);
        assertEquals(0, ((TextView) row.itemView.findViewById(R.id.tv_money)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_remark).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.view_shadow).getVisibility());

        // a load-more that fails in transport settles the footer, and the next one asks for page 2 again
        System.setProperty("mewface.server", "http://127.0.0.1:1");
        loadMore(a);
        System.setProperty("mewface.server", server.backend.url());
        loadMore(a);
        // The failed attempt did not advance the page, so the retry brings day two.
        assertEquals(2, days.getItemCount());

        // past the end the footer shows that there is no more
        loadMore(a);
        assertEquals(2, days.getItemCount());
        Field footer = SwipeRecyclerView.class.getDeclaredField("mLoadMoreView");
        footer.setAccessible(true);
        // The load-more footer view is private, so it is read by reflection.
        assertEquals(View.VISIBLE, ((View) footer.get(a.plmr_record)).getVisibility());
    }

    /** Clicks the chip whose text starts with the given text. */
    private static void chip(RecyclerView rv, String text) {
        // Lets pending layout run so that the chips exist as children before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < rv.getChildCount(); i++) {
            View chip = rv.getChildAt(i);
            if (text(chip, R.id.tv_content).startsWith(text)) {
                chip.performClick();
                return;
            }
        }
        // Only chips already laid out as children are searched, so a chip scrolled out of view
        // also ends here.
        throw new AssertionError("no chip " + text);
    }

    @Test
    public void filterCacheStartsEmpty() throws Exception {
        // a fresh copy of the class, as the first screen of a process sees it
        String file = RecordFilterCache.class.getName().replace('.', '/') + ".class";
        // Cuts the class's own relative path off its resource URL to get the root of the compiled
        // classes, e.g. `…/classes/com/calvoria/mewface/cache/RecordFilterCache.class` becomes
        // `…/classes/`.
        String url = RecordFilterCache.class.getClassLoader().getResource(file).toString();
        URL classes = new URL(url.substring(0, url.length() - file.length()));
        // A loader with no parent cannot hand back the copy already loaded, so the static fields
        // are initialised anew, untouched by `setUp` or any earlier test.
        Class<?> fresh = new URLClassLoader(new URL[]{classes}, null).loadClass(RecordFilterCache.class.getName());
        for (String field : new String[]{"FILTER_START_TIME", "FILTER_END_TIME", "FILTER_SOTRE", "FILTER_STAFF",
                "FILTER_PAY_TYPE", "FILTER_PAY_STATE"}) {
            assertEquals(field, "", fresh.getField(field).get(null));
        }
    }
}
