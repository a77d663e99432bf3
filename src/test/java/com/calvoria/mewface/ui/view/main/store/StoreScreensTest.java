/*
 * Tests the store list, detail, modify form and store chooser against BackendRule's backend,
 * seeding the stores, devices, files and storePictures tables directly. store() inserts a fully
 * filled store for the signed-in merchant, and device() inserts a device that is marked allocated
 * exactly when it has a store. assertRows polls the list's visible rows until their text matches,
 * and on timeout reports the last rendering it saw. The maps returned by inserts are the stored
 * rows, so tests both check what the screens wrote and change rows in place before a reload.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.testing.BackendRule;
import com.welderel.basicframe.dialog.MyDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;

import static com.calvoria.mewface.testing.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store list, detail, modify form and picker against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    /**
     * Serves the backend for every screen; its backend field seeds and reads tables.
     */
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * merchantID of the signed-in account; stores are seeded under it, and one store of another
     * merchant must stay hidden.
     */
    private String merchant;

    @Before
    public void setUp() throws Exception {
        // Signs in and keeps only the merchant's id.
        merchant = server.signedInMerchant("2").get("merchantID");
    }

    /** A store row as APP/addStoreInfo keeps it: 北京市北京市东城区, category 快餐小吃. */
    private Map<String, String> store(String name, String checkState, String bussinessState) {
        // newId gives each store its own storeID. checkRemark is filled only for checkState "2",
        // which the detail screen shows as the refusal text. fullName is the name plus a suffix,
        // and that is what the list rows show.
        return server.backend.insert("stores", "storeID", server.backend.newId(), "merchantID", merchant,
                "storeName", name, "fullName", name + "公司", "provinceID", "110000", "cityID", "110100",
                "countyID", "110101", "address", "东长安街1号", "businessID", "102", "contactName", "王五",
                "contactMobile", "13900001111", "bLicenseName", name + "公司", "bLicenseNumber", "911101010000000001",
                "bLicenseStartTime", "2010-01-01", "bLicenseEndTime", "2099-12-31", "legalName", "王五",
                "legalIdCardNo", "110101199001011234", "legalStartTime", "2015-01-01", "legalEndTime", "2035-01-01",
                "equipmentSN", "SN-" + name, "checkState", checkState, "checkRemark", "2".equals(checkState) ? "照片不清晰" : "",
                "bussinessState", bussinessState, "createTime", "2024-01-01 10:00:00");
    }

    /**
     * A device row with no store gets isAllocat "0", and one with a store gets "1"; bindTime
     * starts empty.
     */
    private Map<String, String> device(String sn, String merchantID, String storeID) {
        return server.backend.insert("devices", "equipmentSN", sn, "merchantID", merchantID, "storeID", storeID,
                "isAllocat", storeID.isEmpty() ? "0" : "1", "bindTime", "");
    }

    /**
     * Each poll rebuilds one "name|address|check state|open state" string per visible row.
     */
    private static void assertRows(RecyclerView rv, String expected) throws Exception {
        String[] seen = {null};
        try {
            BackendRule.await(() -> {
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View row = rv.getChildAt(i);
                    rows.add(text(row, R.id.tv_store_name) + "|" + text(row, R.id.tv_address) + "|"
                            + text(row, R.id.tv_check_state) + "|" + text(row, R.id.tv_open_state));
                }
                // The assignment inside the comparison records every attempt, so the catch below
                // can show the last rendering.
                return expected.equals(seen[0] = rows.toString());
            });
        } catch (AssertionError e) {
            // await times out with an AssertionError. Comparing expected with the last rendering
            // turns that into a message showing both texts.
            assertEquals(expected, seen[0]);
        }
    }

    @Test
    public void listFiltersByStateAndNameOpensDetailAndReloadsAfterAdd() throws Exception {
        // Three stores in different check and opening states, plus one of another merchant that
        // must never appear.
        store("东门店", "1", "1");
        store("西门店", "0", "2");
        Map<String, String> north = store("北门店", "2", "3");
        server.backend.insert("stores", "storeID", "9", "merchantID", "other", "storeName", "别家店", "fullName", "别家店",
                "checkState", "1", "bussinessState", "1");
        StoreManagerActivity a = Robolectric.buildActivity(StoreManagerActivity.class).setup().get();
        // rv_store wraps the list, and the RecyclerView holding the rows is the second child of
        // its first child.
        RecyclerView rv = (RecyclerView) ((ViewGroup) a.rv_store.getChildAt(0)).getChildAt(1);
        // Rows come in the reverse of insertion order, the other merchant's store is missing, and
        // the address is region names plus street.
        assertRows(rv, "[北门店公司|北京市北京市东城区东长安街1号|审核拒绝|已关闭, 西门店公司|北京市北京市东城区东长安街1号|待审核|待营业, "
                + "东门店公司|北京市北京市东城区东长安街1号|审核通过|已营业]");
        assertEquals(View.VISIBLE, a.view_content.getVisibility());
        assertEquals(View.GONE, a.img_empty.getVisibility());
        // The first row has checkState "2", so its check icon is built from the
        // store_result_refuse mipmap.
        assertEquals(R.mipmap.store_result_refuse,
                shadowOf(((ImageView) rv.getChildAt(0).findViewById(R.id.img_check_state)).getDrawable()).getCreatedFromResId());

        // The opening filter leaves only the store with bussinessState "1".
        a.findViewById(R.id.rb_opening).performClick();
        assertRows(rv, "[东门店公司|北京市北京市东城区东长安街1号|审核通过|已营业]");
        a.findViewById(R.id.rb_all).performClick();
        a.ed_search_content.setText("北门");
        // The search runs on the IME search action, not on typing, and matches a part of the name.
        a.ed_search_content.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertRows(rv, "[北门店公司|北京市北京市东城区东长安街1号|审核拒绝|已关闭]");

        // Tapping a row opens the detail screen with that store's id as the storeId extra.
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(north.get("storeID"), detail.getStringExtra("storeId"));

        // The title's right button opens the form for a result. A store inserted while it is open
        // shows up after RESULT_OK, and the name search is still applied, so only the two matching
        // stores are listed.
        a.findViewById(com.welderel.basicframe.R.id.bf_tv_title_right).performClick();
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(StoreOptActivity.class.getName(), add.intent.getComponent().getClassName());
        store("北门二店", "0", "2");
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertRows(rv, "[北门二店公司|北京市北京市东城区东长安街1号|待审核|待营业, 北门店公司|北京市北京市东城区东长安街1号|审核拒绝|已关闭]");
    }

    @Test
    public void detailShowsStateRefusalAndPicturesAndReloadsAfterModify() throws Exception {
        Map<String, String> s = store("北门店", "2", "3");
        // A 40 by 30 PNG served at a backend route, so the detail screen's licence picture has
        // real bytes to load.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        server.backend.route("/appWeb/upload/lic.png", false, req -> new Backend.Raw(200, "image/png", png.toByteArray()));
        // A file row of type "21" pointing at that route, linked to the store through
        // storePictures.
        server.backend.insert("files", "fileID", "77", "merchantID", merchant, "belongToType", "21", "path", "",
                "url", server.backend.url() + "/appWeb/upload/lic.png");
        server.backend.insert("storePictures", "storeID", s.get("storeID"), "belongToType", "21", "fileID", "77");
        StoreDetailActivity a = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent().putExtra("storeId", s.get("storeID"))).setup().get();
        BackendRule.await(() -> "北门店".equals(a.tv_name.getText().toString()));
        // Detail text for a refused store includes the check remark as the refusal reason.
        assertEquals("北京市北京市东城区东长安街1号|快餐小吃|王五|13900001111|SN-北门店|已关闭|照片不清晰",
                a.tv_address.getText() + "|" + a.tv_category.getText() + "|" + a.tv_line_name.getText() + "|"
                        + a.tv_line_num.getText() + "|" + a.tv_device_sn.getText() + "|" + a.tv_open_status.getText()
                        + "|" + a.tv_refuse_result.getText());
        assertEquals(View.VISIBLE, a.view_check_remark.getVisibility());
        // checkState "2" selects the store_add_result_refuse status image.
        assertEquals(R.mipmap.store_add_result_refuse, shadowOf(a.img_status.getDrawable()).getCreatedFromResId());

        // Tapping img_mentou, which has no picture row, opens exactly one dialog.
        a.img_mentou.performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // After the licence picture loads, tapping it opens a second dialog, index 1, whose img1
        // loads the picture as well.
        BackendRule.await(() -> a.img_license.getDrawable() != null);
        a.img_license.performClick();
        MyDialog big = (MyDialog) ShadowDialog.getShownDialogs().get(1);
        assertTrue(big.isShowing());
        ImageView img1 = big.findViewById(R.id.img1);
        BackendRule.await(() -> img1.getDrawable() != null);

        // Modify opens the form for a result with the store's id.
        a.findViewById(R.id.tv_modify).performClick();
        ShadowActivity.IntentForResult modify = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(StoreOptActivity.class.getName(), modify.intent.getComponent().getClassName());
        assertEquals(s.get("storeID"), modify.intent.getStringExtra("storeId"));
        // The stored row is changed in place to stand for the saved edit; RESULT_OK then makes the
        // detail screen load it again.
        s.put("storeName", "北门新店");
        s.put("checkState", "1");
        s.put("checkRemark", "");
        shadowOf(a).receiveResult(modify.intent, Activity.RESULT_OK, null);
        BackendRule.await(() -> "北门新店".equals(a.tv_name.getText().toString()));
        // An approved store shows the audited image and hides the remark panel.
        assertEquals(R.mipmap.store_add_result_audited, shadowOf(a.img_status.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, a.view_check_remark.getVisibility());
    }

    @Test
    public void modifyPrefillsKeepsPicturesMovesTheDeviceAndReviewsAgain() throws Exception {
        Map<String, String> store = store("东门店", "1", "1");
        String id = store.get("storeID");
        // One file and one storePictures row for each of the five picture types the form uses.
        for (String type : new String[]{"21", "31", "32", "33", "34"}) {
            server.backend.insert("files", "fileID", "f" + type, "merchantID", merchant, "belongToType", type, "path", "", "url", "");
            server.backend.insert("storePictures", "storeID", id, "belongToType", type, "fileID", "f" + type);
        }
        // The store's current device, a free device, and one already owned by another merchant.
        Map<String, String> old = device("SN-东门店", merchant, id);
        Map<String, String> free = device("SN-NEW", "", "");
        device("SN-OTHER", "other", "");
        StoreOptActivity a = Robolectric.buildActivity(StoreOptActivity.class, new Intent().putExtra("storeId", id)).setup().get();
        BackendRule.await(() -> a.ed_name.getText().toString().equals("东门店"));
        assertEquals("北京市北京市东城区|快餐小吃|东长安街1号|王五", a.tv_choose_address.getText() + "|" + a.ed_category.getText()
                + "|" + a.ed_address.getText() + "|" + a.ed_contact_name.getText());

        // Choosing the other merchant's device is refused with a toast, and the form stays open.
        a.ed_device_sn.setText("SN-OTHER");
        a.findViewById(R.id.btn_next_step).performClick();
        BackendRule.await(() -> "该设备已绑定其他商户".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        a.ed_name.setText("东门新店");
        a.ed_device_sn.setText("SN-NEW");
        // A licence validity date the backend treats as expired, which sends the store back to
        // review on save.
        a.ed_license_valid_date.setText("2020-01-01");
        a.findViewById(R.id.btn_next_step).performClick();
        BackendRule.await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved row has the new name and device, checkState "2" and a remark about the expired
        // licence.
        assertEquals("东门新店|东长安街1号|SN-NEW|2|营业执照已过期", store.get("storeName") + "|" + store.get("address") + "|"
                + store.get("equipmentSN") + "|" + store.get("checkState") + "|" + store.get("checkRemark"));
        // The old device is released: no store and isAllocat "0". The free device is bound to this
        // merchant and store.
        assertEquals("|0", old.get("storeID") + "|" + old.get("isAllocat"));
        assertEquals(merchant + "|" + id + "|1", free.get("merchantID") + "|" + free.get("storeID") + "|" + free.get("isAllocat"));
        // No picture was uploaded again, so the five picture rows stay as they were, still
        // pointing at their files.
        assertEquals(5, server.backend.table("storePictures").size());
        assertEquals("f21", server.backend.find("storePictures", "belongToType", "21").get("fileID"));
    }

    @Test
    public void chooseStoreReturnsThePickedStoreOrAll() throws Exception {
        Map<String, String> east = store("东门店", "1", "1");
        store("西门店", "1", "1");
        ChooseStoreActivity a = Robolectric.buildActivity(ChooseStoreActivity.class).setup().get();
        // Both stores of the merchant are listed; row 0 is the one inserted last.
        BackendRule.await(() -> a.rv_store.getChildCount() == 2);
        assertEquals("西门店|东长安街1号", text(a.rv_store.getChildAt(0), R.id.tv_name) + "|" + text(a.rv_store.getChildAt(0), R.id.tv_detail));
        View sure = a.findViewById(com.welderel.basicframe.R.id.bf_tv_title_right);
        // Confirming with nothing selected leaves the chooser open.
        sure.performClick();
        assertFalse(a.isFinishing());
        // Row 1 is the first store inserted; confirming returns its id and name with RESULT_OK.
        a.rv_store.getChildAt(1).performClick();
        sure.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(east.get("storeID") + "|东门店", shadowOf(a).getResultIntent().getStringExtra("choose_store_id") + "|"
                + shadowOf(a).getResultIntent().getStringExtra("choose_store_name"));

        ChooseStoreActivity all = Robolectric.buildActivity(ChooseStoreActivity.class).setup().get();
        BackendRule.await(() -> all.rv_store.getChildCount() == 2);
        all.rv_store.getChildAt(0).performClick();
        // view_check_all after a row pick means all stores; both extras come back as empty
        // strings, which gives just "|".
        all.findViewById(R.id.view_check_all).performClick();
        all.findViewById(com.welderel.basicframe.R.id.bf_tv_title_right).performClick();
        assertEquals("|", shadowOf(all).getResultIntent().getStringExtra("choose_store_id") + "|"
                + shadowOf(all).getResultIntent().getStringExtra("choose_store_name"));
    }
}
