/*
 * Drives the store form through Robolectric against the backend that BackendRule runs. Before each
 * test a merchant is signed in and the app's permissions are granted. The tests fill photos,
 * region and category pickers, a date dialog and screens that return results, then submit and read
 * the rows the backend stored. Helpers find whichever dialog is showing, wait until the
 * multi-choose dialog's current list has the expected number of rows before tapping one, and
 * answer started screens with prepared results. The first test then reopens the saved store for
 * editing and captures the picture id list that the form sends.
 */
package com.calvoria.mewface.ui.view.main.store;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.testing.Photos;
import com.calvoria.mewface.ui.view.main.device.ScanDeviceActivity;
import com.calvoria.mewface.ui.view.user_auth.InputAddressActivity;
import com.welderel.basicframe.dialog.MyDialog;
import com.welderel.basicframe.view.DLLMultiChooseDialog.DLLMultiChooseDialog;

import backend.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.calvoria.mewface.testing.Photos.click;
import static com.calvoria.mewface.testing.Photos.text;
import static com.calvoria.mewface.testing.Photos.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store form in add mode against the backend stand-in; the licence is read by its tesseract. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreOptActivityTest {
    /**
     * Serves the backend the screens call; its backend field is used both to seed tables and to
     * read what the screens wrote.
     */
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Holds the image files that Photos.photo writes for the picker; JUnit deletes the folder
     * after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Id of the signed-in merchant, compared with the merchantID columns of the rows that submits
     * create.
     */
    private String merchant;

    @Before
    public void setUp() throws Exception {
        // Granted up front so that taking and uploading photos does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyBaseActivity.permissions);
        // Signs in through the rule and keeps only the merchantID of the returned record.
        merchant = server.signedInMerchant("2").get("merchantID");
    }

    /**
     * setup() takes the activity through create, start and resume. A null storeId opens the form
     * in add mode; a real id makes it load that store, as the edit part of the first test waits
     * for.
     */
    private static StoreOptActivity start(String storeId) {
        return Robolectric.buildActivity(StoreOptActivity.class, new Intent().putExtra("storeId", storeId)).setup().get();
    }

    /**
     * Checks every dialog Robolectric recorded as shown and returns the first one of the type that
     * is still showing. Returns null when none is, so dialogs dismissed in earlier steps are
     * passed over.
     */
    private static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        return null;
    }

    /** The list of the choose dialog's current step, once it has size rows. */
    private static ListView list(int size) throws Exception {
        // One-element array so the polling lambda can hand the list out, since a lambda can only
        // capture effectively final locals.
        ListView[] list = {null};
        // The dialog, its container or the container's first child may not exist yet, and each
        // counts as not ready. Waiting for the row count tells a new step apart from the old one:
        // the province step has 4 rows, the city step after it has 2.
        BackendRule.await(() -> {
            DLLMultiChooseDialog d = showing(DLLMultiChooseDialog.class);
            ViewGroup c = d == null ? null : d.findViewById(com.welderel.basicframe.R.id.view_container);
            list[0] = c == null || c.getChildCount() == 0 ? null : (ListView) c.getChildAt(0).findViewById(com.welderel.basicframe.R.id.listview);
            return list[0] != null && list[0].getAdapter().getCount() == size;
        });
        return list[0];
    }

    /**
     * Waits for the current step to show size rows, then taps row index; the row's own view from
     * the adapter is passed, and its id is the index.
     */
    private static void pick(int index, int size) throws Exception {
        ListView list = list(size);
        // performItemClick calls the list's item click listener just as a tap would.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    /** Takes a gallery picture with a line of text for the slot and waits until the upload shows it. */
    private void photo(Activity a, int imageId, String line) throws Exception {
        ImageView img = a.findViewById(imageId);
        // The old drawable is kept so the wait below notices, by reference, when the uploaded
        // picture replaces it.
        Drawable before = img.getDrawable();
        // false picks from the gallery rather than the camera, as the gallery test in AuthFlowTest
        // checks with ACTION_PICK.
        Photos.photo(a, imageId, false, tmp, line);
        BackendRule.await(() -> img.getDrawable() != before);
    }

    /**
     * Taps the view, asserts that the next activity started for a result is screen, delivers
     * RESULT_OK with data, and returns the request so callers can check extras the form put on it.
     */
    private static Intent result(Activity a, int viewId, Class<?> screen, Intent data) {
        click(a, viewId);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, data);
        return request.intent;
    }

    @Test
    public void addStoreWithPhotosOcrRegionCategoryMapAndScannedSn() throws Exception {
        Map<String, String> device = server.backend.insert("devices", "equipmentSN", "SN-H6-001", "merchantID", "",
                "storeID", "", "isAllocat", "0");
        StoreOptActivity a = start(null);
        // The line of text drawn on the licence picture is read back by OCR and fills the business
        // number field, which the next line waits for.
        photo(a, R.id.img_business_license, "913301060000123456");
        BackendRule.await(() -> text(a, R.id.ed_business_no).equals("913301060000123456"));
        // The other four slots get photos with no text; with the licence that makes the five
        // pictures counted in storePictures at the end.
        for (int id : new int[]{R.id.img_mentou, R.id.img_cashier_desk, R.id.img_store, R.id.img_address_pic}) photo(a, id, "");

        click(a, R.id.tv_choose_address);
        // Region steps: row 2 of 4 provinces, then row 0 of 2 cities, then row 0 of 2 districts.
        // The three names are joined into one label.
        pick(2, 4);
        pick(0, 2);
        pick(0, 2);
        assertEquals("浙江省杭州市西湖区", text(a, R.id.tv_choose_address));
        // Category has two levels of 3 rows. The field joins both names, while the detail screen
        // later shows only the second level.
        click(a, R.id.ed_category);
        pick(0, 3);
        pick(1, 3);
        assertEquals("餐饮快餐小吃", text(a, R.id.ed_category));
        click(a, R.id.ed_id_start_date);
        DatePickerDialog date = showing(DatePickerDialog.class);
        date.updateDate(2020, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the callbacks the positive button posted before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2020-01-05", text(a, R.id.ed_id_start_date));
        click(a, R.id.tv_example1);
        MyDialog example = showing(MyDialog.class);
        example.findViewById(R.id.tv_sure).performClick();
        assertFalse(example.isShowing());

        // The text returned by the address screen is appended after the region label, as the
        // detail screen shows later.
        result(a, R.id.img_choose_address, InputAddressActivity.class, new Intent().putExtra(InputAddressActivity.KEY_ADDRESS, "文三路100号"));
        // The form marks the scan request with obtain_sn true; the returned scan_sn is the device
        // the submit binds.
        assertTrue(result(a, R.id.img_scan_device, ScanDeviceActivity.class, new Intent().putExtra("scan_sn", "SN-H6-001"))
                .getBooleanExtra("obtain_sn", false));
        type(a, R.id.ed_name, "文三路店");
        type(a, R.id.ed_merchat_name, "杭州文三路商贸有限公司");
        type(a, R.id.ed_contact_name, "李四");
        type(a, R.id.ed_contact_phone_num, "13900002222");
        type(a, R.id.ed_business_name, "杭州文三路商贸有限公司");
        type(a, R.id.ed_business_contact_name, "李四");
        type(a, R.id.ed_license_valid_date, "2030-12-31");
        type(a, R.id.ed_legal_id_no, "330106199001011234");
        type(a, R.id.ed_id_end_date, "2040-01-05");
        click(a, R.id.btn_next_step);
        BackendRule.await(a::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is what lets the store list reload after an add, as StoreScreensTest checks.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        Map<String, String> store = server.backend.find("stores", "storeName", "文三路店");
        // Region codes come from the three picks, businessID from the category, and both states
        // are "1" for a new store.
        assertEquals(merchant + "|330000|330100|330106|102|1|1", store.get("merchantID") + "|" + store.get("provinceID") + "|"
                + store.get("cityID") + "|" + store.get("countyID") + "|" + store.get("businessID") + "|"
                + store.get("checkState") + "|" + store.get("bussinessState"));
        // Submitting binds the claimed device to the merchant and the new store and sets isAllocat
        // to "1".
        assertEquals(merchant + "|" + store.get("storeID") + "|1", device.get("merchantID") + "|" + device.get("storeID") + "|" + device.get("isAllocat"));
        assertEquals(5, server.backend.table("storePictures").size());

        // Opening the detail screen on the new store shows that the stored fields read back as
        // entered.
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent().putExtra("storeId", store.get("storeID"))).setup().get();
        BackendRule.await(() -> "文三路店".equals(detail.tv_name.getText().toString()));
        assertEquals("浙江省杭州市西湖区文三路100号|快餐小吃|李四|13900002222|913301060000123456|SN-H6-001|已营业",
                detail.tv_address.getText() + "|" + detail.tv_category.getText() + "|" + detail.tv_line_name.getText() + "|"
                        + detail.tv_line_num.getText() + "|" + detail.tv_license_no.getText() + "|"
                        + detail.tv_device_sn.getText() + "|" + detail.tv_open_status.getText());

        // modifying without uploading a photo again sends every picture slot empty, not "null"
        String[] sent = {null};
        // Replaces the update endpoint to capture picIDList and answers with Backend.fail.
        server.backend.route(Backend.MAIN_BASE + "APP/updateStoreInfo", req -> {
            sent[0] = req.get("picIDList");
            return Backend.fail("x");
        });
        StoreOptActivity edit = start(store.get("storeID"));
        BackendRule.await(() -> text(edit, R.id.ed_name).equals("文三路店"));
        click(edit, R.id.btn_next_step);
        BackendRule.await(() -> sent[0] != null);
        // Six commas, so seven empty entries.
        assertEquals(",,,,,,", sent[0]);
    }

    /**
     * Each required field is filled one at a time, and every submit must name the first check
     * still failing.
     */
    @Test
    public void submitChecksRunInOrderAndAddNeedsTheFivePictures() throws Exception {
        StoreOptActivity a = start(null);
        // groups[i] holds the fields that check i needs. The last message, index 6, is the
        // pictures check, which has no group.
        int[][] groups = {{R.id.ed_name, R.id.ed_merchat_name}, {R.id.ed_device_sn}, {R.id.ed_address},
                {R.id.ed_contact_name, R.id.ed_contact_phone_num},
                {R.id.ed_business_no, R.id.ed_business_name, R.id.ed_business_contact_name, R.id.ed_license_valid_date},
                {R.id.ed_legal_id_no, R.id.ed_id_start_date, R.id.ed_id_end_date}};
        String[] toasts = {"请输入店铺名称和商户全称", "请输入或扫描要添加的设备SN号", "请输入门店详细地址", "请输入联系人姓名及电话",
                "请输入营业执照号、名称、有效期及法人名称", "请输入法人身份证号及有效期", "请上传营业执照、门头照片、收银台照片、店内实景图及场地外景图"};
        for (int i = 0; i < toasts.length; i++) {
            if (i > 0) {
                // All but the last field of the previous group are filled, so the submit must
                // still show that group's message; only the last field clears it. For example, at
                // i = 1 only the store name is typed, the submit still shows message 0, then the
                // merchant name is typed.
                for (int k = 0; k < groups[i - 1].length - 1; k++) type(a, groups[i - 1][k], "x");
                click(a, R.id.btn_next_step);
                assertEquals(toasts[i - 1], ShadowToast.getTextOfLatestToast());
                type(a, groups[i - 1][groups[i - 1].length - 1], "x");
            }
            // Once the previous group is complete, the next check's message is shown.
            click(a, R.id.btn_next_step);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // With all text filled but no pictures, the screen stays open and no store row is written.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertEquals(0, server.backend.table("stores").size());
    }

    /**
     * Going back to an earlier region step and choosing again must drop the picks made after it.
     */
    @Test
    public void pickingAnEarlierRegionStepAgainDropsTheLaterPicks() throws Exception {
        StoreOptActivity a = start(null);
        click(a, R.id.tv_choose_address);
        // Province 2 of 4, city 1 of 2, then district 0 of 1.
        pick(2, 4);
        pick(1, 2);
        pick(0, 1);
        assertEquals("浙江省宁波市海曙区", text(a, R.id.tv_choose_address));
        click(a, R.id.tv_choose_address);
        DLLMultiChooseDialog d = showing(DLLMultiChooseDialog.class);
        // Idling lets the title RecyclerView lay out its tabs; tapping tab 0 goes back to the
        // province step.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) d.findViewById(com.welderel.basicframe.R.id.rv_title)).getChildAt(0).performClick();
        // Choosing province 0 leads to a one-row step; confirming with tv_sure there leaves the
        // label with the province alone, and the dialog is dismissed.
        pick(0, 4);
        list(1);
        d.findViewById(com.welderel.basicframe.R.id.tv_sure).performClick();
        assertEquals("北京市", text(a, R.id.tv_choose_address));
        assertFalse(d.isShowing());
    }
}
