/*
 * Exercises the staff screens (the list, the detail view and the add-or-modify form) against the
 * rule's fake backend. Each test seeds a signed-in merchant with two stores and some staff, starts
 * a screen, possibly with a staff id in the intent, and checks the rows, texts, toasts and backend
 * rows that result. Row maps returned by the backend are the rows it serves, so a test can edit
 * one to change what the next request returns, or read one to see what a save wrote. Screens
 * opened for a result are answered by hand through the Robolectric activity shadow, standing in
 * for the store picker and the form.
 */
package com.calvoria.mewface.ui.view.main.staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.ui.view.main.store.ChooseStoreActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.calvoria.mewface.testing.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaffScreensTest {
    @Rule
    public BackendRule server = new BackendRule();

    private String merchant;
    private Map<String, String> storeA;
    private Map<String, String> storeB;

    @Before
    public void setUp() {
        merchant = server.signedInMerchant("2").get("merchantID");
        // Both stores carry state "1" in `checkState` and `bussinessState`.
        storeA = store(merchant, "东门店");
        storeB = store(merchant, "西门店");
    }

    private Map<String, String> store(String merchantID, String name) {
        return server.backend.insert("stores", "storeID", server.backend.newId(), "merchantID", merchantID,
                "storeName", name, "checkState", "1", "bussinessState", "1");
    }

    /**
     * Inserts a staff row under a new id; the returned map is the backend's row for it.
     */
    private Map<String, String> staff(String merchantID, Map<String, String> store, String name, String mobile, String role) {
        return server.backend.insert("staff", "id", server.backend.newId(), "merchantID", merchantID,
                "storeID", store.get("storeID"), "staffName", name, "staffMobile", mobile, "roleType", role, "headUrl", "");
    }

    private static <T extends Activity> T start(Class<T> cls, String staffId) {
        Intent intent = new Intent();
        // Without an id the form opens for adding; with one, detail and form load that staff.
        if (staffId != null) intent.putExtra("opt_staff_id", staffId);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The shown rows as "name|phone|store|badge"; waits until they are the expected ones. */
    private static void assertRows(StaffManagerActivity a, String expected) throws Exception {
        // The list's recycler sits as the second child of the first child of `rv_staff`.
        RecyclerView rv = (RecyclerView) ((ViewGroup) a.rv_staff.getChildAt(0)).getChildAt(1);
        // A one-element array lets the lambda record the last rows it built.
        String[] seen = {null};
        try {
            BackendRule.await(() -> {
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                    // A holder is created per row and bound once, so each row is read as a fresh
                    // binding would show it.
                    RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
                    rv.getAdapter().bindViewHolder(holder, i);
                    View row = holder.itemView;
                    rows.add(text(row, R.id.tv_staff_name) + "|" + text(row, R.id.tv_staff_phone) + "|"
                            + text(row, R.id.tv_store_name) + "|"
                            + (row.findViewById(R.id.tv_staff_manager).getVisibility() == View.VISIBLE ? "店长" : "")
                            + (row.findViewById(R.id.tv_staff_cash).getVisibility() == View.VISIBLE ? "收银员" : ""));
                }
                // Keeps polling until the rows match, since the list fills only after the backend
                // answers.
                return expected.equals(seen[0] = rows.toString());
            });
        } catch (AssertionError e) {
            // On timeout this comparison replaces the bare timeout with a message showing the rows
            // last seen.
            assertEquals(expected, seen[0]);
        }
    }

    private static void awaitToast(String text) throws Exception {
        BackendRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks as a user does: one click a frame (ButterKnife drops a second click within the same frame). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started for a result, past the permission request every screen makes. */
    private static ShadowActivity.IntentForResult chosen(Activity a, Class<?> cls) {
        // Skips intents without a component, which are the permission request, and asserts that
        // the first explicit one targets `cls`.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        while (next.intent.getComponent() == null) next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    private static void chooseStore(Activity a, Map<String, String> store) {
        ShadowActivity.IntentForResult next = chosen(a, ChooseStoreActivity.class);
        // Answers the store picker with the chosen store's id and name, in the extras the picker's
        // result uses.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, new Intent()
                .putExtra("choose_store_id", store.get("storeID")).putExtra("choose_store_name", store.get("storeName")));
    }

    @Test
    public void listShowsStaffOpensDetailAndReloadsAfterAdd() throws Exception {
        Map<String, String> li = staff(merchant, storeA, "李店长", "13800000001", "1");
        staff(merchant, storeB, "王收银", "13800000002", "2");
        // A store and staff member under another merchant, who must not appear in this merchant's
        // list.
        Map<String, String> foreign = store(server.backend.newId(), "别家店");
        staff(foreign.get("merchantID"), foreign, "外人", "13800000003", "1");
        StaffManagerActivity a = start(StaffManagerActivity.class, null);
        // Each row shows the store with its label prefix and the badge for its role: role 1 shows
        // the manager badge, role 2 the cashier badge.
        assertRows(a, "[李店长|13800000001|所在门店：东门店|店长, 王收银|13800000002|所在门店：西门店|收银员]");
        assertEquals(View.GONE, a.img_empty.getVisibility());

        click(((RecyclerView) ((ViewGroup) a.rv_staff.getChildAt(0)).getChildAt(1)).getChildAt(0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the clicked staff member's id in `opt_staff_id`.
        assertEquals(li.get("id"), detail.getStringExtra("opt_staff_id"));

        click(a.findViewById(R.id.bf_tv_title_right));
        ShadowActivity.IntentForResult add = chosen(a, StaffOptActivity.class);
        staff(merchant, storeB, "赵收银", "13800000004", "2");
        // The new staff member is inserted directly, and an OK result with no data is enough to
        // make the list load again.
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertRows(a, "[李店长|13800000001|所在门店：东门店|店长, 王收银|13800000002|所在门店：西门店|收银员, "
                + "赵收银|13800000004|所在门店：西门店|收银员]");
    }

    @Test
    public void listFiltersByRoleStoreAndSearch() throws Exception {
        staff(merchant, storeA, "李店长", "13800000001", "1");
        staff(merchant, storeA, "王收银", "13800000002", "2");
        staff(merchant, storeB, "张店长", "13900000003", "1");
        staff(merchant, storeB, "张收银", "13900000004", "2");
        StaffManagerActivity a = start(StaffManagerActivity.class, null);
        assertRows(a, "[李店长|13800000001|所在门店：东门店|店长, 王收银|13800000002|所在门店：东门店|收银员, "
                + "张店长|13900000003|所在门店：西门店|店长, 张收银|13900000004|所在门店：西门店|收银员]");
        a.rg_staff.check(R.id.rb_manager);
        assertRows(a, "[李店长|13800000001|所在门店：东门店|店长, 张店长|13900000003|所在门店：西门店|店长]");
        a.rg_staff.check(R.id.rb_cash);
        assertRows(a, "[王收银|13800000002|所在门店：东门店|收银员, 张收银|13900000004|所在门店：西门店|收银员]");

        click(a.findViewById(R.id.tv_choose_store));
        chooseStore(a, storeB);
        // The role filter stays on cashiers while the store filter is added, so only store B's
        // cashier remains.
        assertRows(a, "[张收银|13900000004|所在门店：西门店|收银员]");

        a.rg_staff.check(R.id.rb_all);
        // Going back to all roles keeps the store filter.
        assertRows(a, "[张店长|13900000003|所在门店：西门店|店长, 张收银|13900000004|所在门店：西门店|收银员]");
        a.ed_search_staff.setText("店长");
        a.ed_search_staff.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Search matches the name and is applied together with the store filter.
        assertRows(a, "[张店长|13900000003|所在门店：西门店|店长]");
        a.ed_search_staff.setText("0004");
        a.ed_search_staff.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Search also matches part of the mobile number.
        assertRows(a, "[张收银|13900000004|所在门店：西门店|收银员]");
    }

    @Test
    public void detailShowsStaffAndReloadsAfterModify() throws Exception {
        Map<String, String> wang = staff(merchant, storeA, "王收银", "13800000002", "2");
        StaffDetailActivity a = start(StaffDetailActivity.class, wang.get("id"));
        BackendRule.await(() -> "王收银".equals(a.ed_name.getText().toString()));
        assertEquals("13800000002|收银员|东门店", a.ed_phone_no.getText() + "|" + a.tv_role.getText() + "|" + a.ed_choose_store.getText());

        click(a.findViewById(R.id.bf_tv_title_right));
        ShadowActivity.IntentForResult modify = chosen(a, StaffOptActivity.class);
        assertEquals(wang.get("id"), modify.intent.getStringExtra("opt_staff_id"));
        // The row is changed in place in the backend, so the reload after the OK result picks up
        // the new role and store.
        wang.put("roleType", "1");
        wang.put("storeID", storeB.get("storeID"));
        shadowOf(a).receiveResult(modify.intent, Activity.RESULT_OK, null);
        BackendRule.await(() -> "店长".equals(a.tv_role.getText().toString()));
        assertEquals("西门店", a.ed_choose_store.getText().toString());
    }

    @Test
    public void addStaffChecksFormPicksRoleAndStore() throws Exception {
        StaffOptActivity a = start(StaffOptActivity.class, null);
        click(a.btn_add);
        // With name and phone empty, the form stops at the first check and shows a toast.
        awaitToast("请输入员工姓名和手机号");
        a.ed_name.setText("钱收银");
        a.ed_phone_no.setText("13700000009");
        click(a.btn_add);
        awaitToast("请选择门店");

        click(a.tv_role);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The role picker lists the cashier label at position 1; picking it saves role "2".
        assertEquals("收银员", picker.getListView().getAdapter().getItem(1));
        shadowOf(picker).clickOnItem(1);
        assertEquals("收银员", a.tv_role.getText().toString());
        click(a.ed_choose_store);
        chooseStore(a, storeB);
        assertEquals("西门店", a.ed_choose_store.getText().toString());

        click(a.btn_add);
        BackendRule.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The saved row belongs to the signed-in merchant and holds the chosen name, role and
        // store.
        Map<String, String> row = server.backend.find("staff", "staffMobile", "13700000009");
        assertEquals(merchant + "|钱收银|2|" + storeB.get("storeID"),
                row.get("merchantID") + "|" + row.get("staffName") + "|" + row.get("roleType") + "|" + row.get("storeID"));
    }

    @Test
    public void modifyStaffPrefillsAndSavesUnderItsId() throws Exception {
        Map<String, String> li = staff(merchant, storeA, "李店长", "13800000001", "1");
        StaffOptActivity a = start(StaffOptActivity.class, li.get("id"));
        BackendRule.await(() -> "李店长".equals(a.ed_name.getText().toString()));
        // With an id, the form opens in modify mode: the title and button text change, and phone,
        // role and store are filled in from the row.
        assertEquals("修改员工|确认修改|13800000001|店长|东门店", ((TextView) a.findViewById(R.id.bf_tv_title_text)).getText()
                + "|" + a.btn_add.getText() + "|" + a.ed_phone_no.getText() + "|" + a.tv_role.getText() + "|" + a.ed_choose_store.getText());
        a.ed_name.setText("李经理");
        click(a.btn_add);
        BackendRule.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // `li` is the backend's own row, so it shows the saved name with every other field
        // unchanged.
        assertEquals("李经理|13800000001|1|" + storeA.get("storeID"),
                li.get("staffName") + "|" + li.get("staffMobile") + "|" + li.get("roleType") + "|" + li.get("storeID"));
        // Saving under the id updates the existing row rather than adding a second one.
        assertEquals(1, server.backend.table("staff").size());
    }

    @Test
    public void addRefusesForeignStoreAndRepeatedMobile() throws Exception {
        staff(merchant, storeA, "李店长", "13800000001", "1");
        Map<String, String> foreign = store(server.backend.newId(), "别家店");
        StaffOptActivity a = start(StaffOptActivity.class, null);
        a.ed_name.setText("孙收银");
        a.ed_phone_no.setText("13800000001");
        click(a.findViewById(R.id.img_choose_store));
        // The store belongs to another merchant, and the save is refused with the missing-store
        // toast.
        chooseStore(a, foreign);
        click(a.btn_add);
        awaitToast("门店不存在");
        click(a.ed_choose_store);
        chooseStore(a, storeB);
        click(a.btn_add);
        // The mobile already belongs to this merchant's staff, so the add is refused; the form
        // stays open and no row is added.
        awaitToast("该手机号已是本商户员工");
        assertFalse(a.isFinishing());
        assertEquals(1, server.backend.table("staff").size());
    }
}
