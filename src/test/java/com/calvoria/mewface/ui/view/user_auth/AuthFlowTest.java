/*
 * Walks the real-name authentication screens, for a person and for a firm, against BackendRule's
 * backend; the confirm-info and bank pickers are included. setUp grants permissions, registers
 * Photos.MediaScanner as the media provider, and hooks RxJava scheduling so a counter tracks
 * background actions still running. It also signs a merchant in and resets the static AuthCache
 * fields the steps pass data through. start() builds a screen and calls settle(), which waits for
 * that counter to reach zero and idles the main looper, repeating while replies start new work.
 * Tests then check fields, toasts, next screens and the files, merchantPictures and merchant rows
 * the backend holds.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.AuthCache;
import com.calvoria.mewface.global.EventBusMsgType;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.testing.Photos;
import com.calvoria.mewface.ui.view.main.store.StoreOptActivity;
import com.welderel.basicframe.dialog.ObtainPhotoDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import rx.plugins.RxJavaHooks;

import static com.calvoria.mewface.testing.Photos.click;
import static com.calvoria.mewface.testing.Photos.photo;
import static com.calvoria.mewface.testing.Photos.picture;
import static com.calvoria.mewface.testing.Photos.text;
import static com.calvoria.mewface.testing.Photos.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-name authentication screens against the backend stand-in; pictures are read by its tesseract. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthFlowTest {
    /**
     * Serves the backend; its backend field seeds and reads tables.
     */
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Holds the picture files Photos writes before each pick or capture.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every controller start() builds, so tearDown can take each one through destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Number of RxJava actions scheduled but not yet finished; settle() waits for it to reach
     * zero.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * The merchant's stored row itself, so tests can seed fields and read checkState or bank
     * fields after a submit.
     */
    private Map<String, String> merchant;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyBaseActivity.permissions);
        // Media queries from the gallery flow go to Photos.MediaScanner under the MediaStore
        // authority.
        Robolectric.setupContentProvider(Photos.MediaScanner.class, MediaStore.AUTHORITY);
        // Each scheduled action counts up when scheduled and counts down in finally, so an action
        // that throws still counts down.
        RxJavaHooks.setOnScheduleAction(action -> {
            requests.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    requests.decrementAndGet();
                }
            };
        });
        merchant = server.signedInMerchant("0");
        // AuthCache fields are static and carry values between steps. Each test starts with them
        // cleared and the picture ids empty rather than null.
        AuthCache.AuthFirmType = 0;
        AuthCache.IdCardName = AuthCache.IdCardNo = AuthCache.IdInvalid = AuthCache.IdSignDate = null;
        AuthCache.LicenseName = AuthCache.LicenseNo = AuthCache.LegalName = null;
        AuthCache.PicIdFrontId = AuthCache.PicIdReverseId = AuthCache.PicLicenseId = "";
    }

    @After
    public void tearDown() {
        // Screens still alive after a test are destroyed, and the RxJava hook is removed so it
        // does not outlive the test.
        for (ActivityController<?> c : started) c.destroy();
        RxJavaHooks.reset();
    }

    @Test
    public void chooseTypeOpensEitherFlowAndClosesOnSuccess() throws Exception {
        Activity a = start(AuthChooseTypeActivity.class, null);
        click(a, R.id.tv_auth_person);
        assertEquals(AuthPersonStep1Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.img_auth_firm);
        assertEquals(AuthFirmStep1Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Posting AuthSucc on the default EventBus makes the chooser finish.
        EventBus.getDefault().post(EventBusMsgType.AuthSucc);
        assertTrue(a.isFinishing());
    }

    @Test
    public void galleryPictureIsUploadedAndServedBack() throws Exception {
        Activity a = start(AuthPersonStep2Activity.class, null);
        // false picks from the gallery, which the next line confirms by the ACTION_PICK action.
        Intent pick = photo(a, R.id.img_entrust, false, tmp, "ENTRUST 2024");
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The upload is a "files" row of type "36" owned by the signed-in merchant.
        BackendRule.await(() -> server.backend.find("files", "belongToType", "36") != null);
        Map<String, String> file = server.backend.find("files", "belongToType", "36");
        assertEquals(merchant.get("merchantID"), file.get("merchantID"));
        BackendRule.await(() -> !placeholder(a, R.id.img_entrust, R.drawable.auth_img_entrust));
        // The stored picture is served at its url; its first two bytes are the JPEG start-of-image
        // marker.
        try (InputStream in = new URL(file.get("url")).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void galleryPictureWithoutAFilePathIsNotUploaded() throws Exception {
        // The firm screens among these start with a legal name already in the cache.
        AuthCache.LegalName = "李四";
        Object[][] screens = {{AuthFirmStep1Activity.class, R.id.img_license}, {AuthFirmStep2Activity.class, R.id.img_front},
                {AuthFirmStep4Activity.class, R.id.img_entrust}, {AuthPersonStep2Activity.class, R.id.img_entrust}};
        for (Object[] s : screens) {
            Activity a = start((Class<Activity>) s[0], null);
            // For each screen, the picture slot's photo dialog is opened and its choose option
            // starts the gallery request.
            click(a, (int) s[1]);
            ((ObtainPhotoDialog) ShadowDialog.getLatestDialog()).tv_choose.performClick();
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            // The returned content URI has no file behind it, and after all four screens settle no
            // file row exists for the merchant.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        }
        settle();
        assertNull(server.backend.find("files", "merchantID", merchant.get("merchantID")));
    }

    @Test
    public void uploadNeedsStoragePermission() throws Exception {
        Activity a = start(AuthPersonStep2Activity.class, null);
        // Storage is denied after the screen starts, so the photo attempt ends in the permission
        // toast and nothing is uploaded.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo(a, R.id.img_entrust, false, tmp, "ENTRUST");
        assertEquals("无法使用该功能，请授予该应用存储卡读写权限！", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(server.backend.find("files", "belongToType", "36"));
    }

    @Test
    public void cameraIdCardIsReadConfirmedAndLeadsToStep2() throws Exception {
        Activity a = start(AuthPersonStep1Activity.class, null);
        // true takes a camera picture; the capture request writes its output to
        // ObtainPhotoDialog.FilePath.
        Intent take = photo(a, R.id.img_front, true, tmp, "110101199003071234");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        assertEquals(Uri.fromFile(new File(ObtainPhotoDialog.FilePath)), take.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The confirm screen splits the number read by OCR into groups of four characters, with
        // the rest last, here 4 + 4 + 4 + 4 + 2 = 18 characters. The name is typed in before
        // confirming.
        confirm(a, "确认身份证正面信息", "张三", "1101", "0119", "9003", "0712", "34");
        assertEquals("110101199003071234", text(a, R.id.ed_id_card_no));
        assertEquals("张三", text(a, R.id.ed_real_name));
        // The front picture's id in the cache is the fileID of the uploaded type "22" file.
        assertEquals(server.backend.find("files", "belongToType", "22").get("fileID"), AuthCache.PicIdFrontId);
        // The back side's validity line is read by OCR. The sign date goes to IdSignDate in the
        // same digit format, and the confirm screen shows only the end date in groups.
        photo(a, R.id.img_reverse, true, tmp, "2015.03.01-2035.03.01");
        confirm(a, "确认身份证背面信息", null, "2035", "0301");
        assertEquals("20150301", AuthCache.IdSignDate);
        assertFalse(placeholder(a, R.id.img_front, R.mipmap.id_card_front) || placeholder(a, R.id.img_reverse, R.mipmap.id_card_reverse));
        click(a, R.id.btn_next_step);
        assertEquals(AuthPersonStep2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The end date is in IdInvalid by the time the next step starts.
        assertEquals("20350301", AuthCache.IdInvalid);
    }

    @Test
    public void firmLicenceIsReadConfirmedAndLeadsToStep2() throws Exception {
        Activity a = start(AuthFirmStep1Activity.class, null);
        photo(a, R.id.img_license, false, tmp, "91330106MA2CFX8L3K");
        // The licence number is read and grouped the same way, 4 + 4 + 4 + 4 + 2, with no name to
        // enter.
        confirm(a, "确认营业执照信息", null, "9133", "0106", "MA2C", "FX8L", "3K");
        assertEquals("91330106MA2CFX8L3K", text(a, R.id.ed_license_no));
        assertEquals(server.backend.find("files", "belongToType", "21").get("fileID"), AuthCache.PicLicenseId);
        assertFalse(placeholder(a, R.id.img_license, R.mipmap.img_license));
        click(a, R.id.btn_next_step);
        // The next step needs the licence name and legal name typed as well as the number.
        assertEquals("请输入营业执照单位名称、营业执照注册号及法人姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_license_name, "某某公司");
        type(a, R.id.ed_boss_name, "李四");
        click(a, R.id.btn_next_step);
        assertEquals(AuthFirmStep2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("91330106MA2CFX8L3K", AuthCache.LicenseNo);
        assertEquals("某某公司", AuthCache.LicenseName);
        assertEquals("李四", AuthCache.LegalName);
    }

    @Test
    public void savedRecordPrefillsStep1() throws Exception {
        // Identity fields saved on the merchant record, which step 1 must show on start.
        merchant.put("realName", "王五");
        merchant.put("idCardNo", "33010619850101002X");
        merchant.put("idCardEndTime", "20300101");
        merchant.put("idCardStartTime", "20100101");
        for (String type : new String[]{"22", "23"}) {
            File file = tmp.newFile();
            picture(file, "ID " + type);
            // TreeMap keeps the parameters sorted. The signature is computed before picFile is
            // added, so it covers only the three fields above it.
            SortedMap<String, String> params = new TreeMap<>();
            params.put("picType", "2");
            params.put("belongToType", type);
            params.put("relatID", merchant.get("merchantID"));
            params.put("signStr", NetUtil.getSignStr(params));
            params.put("picFile", Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
            // Uploads through the app's own service and blocks for the returned fileID, which is
            // then linked to the merchant by type.
            String id = NetUtil.getService().uploadTemporaryPic(params).toBlocking().first().getFileID();
            server.backend.insert("merchantPictures", "merchantID", merchant.get("merchantID"), "belongToType", type, "fileID", id);
        }
        Activity a = start(AuthPersonStep1Activity.class, null);
        assertEquals("王五", text(a, R.id.ed_real_name));
        assertEquals("33010619850101002X", text(a, R.id.ed_id_card_no));
        assertEquals("20300101", text(a, R.id.ed_validity_date));
        assertEquals("20100101", AuthCache.IdSignDate);
        // The saved front and back pictures load in place of the placeholders, and that is enough
        // to allow the next step.
        BackendRule.await(() -> !placeholder(a, R.id.img_front, R.mipmap.id_card_front)
                && !placeholder(a, R.id.img_reverse, R.mipmap.id_card_reverse));
        click(a, R.id.btn_next_step);
        assertEquals(AuthPersonStep2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndPlaceholderPicturesBlockNext() throws Exception {
        Activity a = start(AuthPersonStep1Activity.class, null);
        // With nothing entered, the identity message comes first.
        click(a, R.id.btn_next_step);
        assertEquals("请填入需要的身份信息", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_real_name, "张三");
        type(a, R.id.ed_id_card_no, "110101199003071234");
        type(a, R.id.ed_validity_date, "20350301");
        ((ImageView) a.findViewById(R.id.img_front)).setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The fields are filled and the front has a bitmap, but the back still shows its
        // placeholder, so the picture message blocks the next step.
        click(a, R.id.btn_next_step);
        assertEquals("请上传身份证正面和背面照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firmIdCardMustBeTheLegalPersons() throws Exception {
        // The legal name in the cache is what step 2 compares the typed name against.
        AuthCache.LegalName = "李四";
        Activity a = start(AuthFirmStep2Activity.class, null);
        type(a, R.id.ed_real_name, "张三");
        type(a, R.id.ed_id_card_no, "110101199003071234");
        type(a, R.id.ed_validity_date, "20350301");
        for (int id : new int[]{R.id.img_front, R.id.img_reverse}) {
            ((ImageView) a.findViewById(id)).setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        // A name other than the legal name is refused, with the legal name in the message.
        click(a, R.id.btn_next_step);
        assertEquals("请上传李四的身份证照片", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_real_name, "李四");
        click(a, R.id.btn_next_step);
        // With the matching name the flow moves on, and the name is stored as IdCardName.
        assertEquals(AuthFirmStep3Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("李四", AuthCache.IdCardName);
    }

    @Test
    public void publicAccountNeedsMatchingNumbersAndOpeningProof() throws Exception {
        Activity choice = start(AuthFirmStep3Activity.class, null);
        click(choice, R.id.img_public);
        // The chooser's next intent is passed on, so step 4 opens for the public account and hides
        // the bank card picture.
        Activity a = start(AuthFirmStep4Activity.class, shadowOf(choice).getNextStartedActivity());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.img_bank_card).getVisibility());
        type(a, R.id.ed_account_name, "某某公司");
        type(a, R.id.ed_mobile_no, "13900000000");
        type(a, R.id.ed_account_no, "571900001234");
        type(a, R.id.ed_comfirm_account_no, "571900001235");
        type(a, R.id.ed_card_name, "招商银行");
        type(a, R.id.ed_city, "杭州市");
        type(a, R.id.ed_sub_bank, "招商银行杭州分行");
        click(a, R.id.btn_complete);
        // Account numbers that differ by one digit are refused.
        assertEquals("两次输入的银行账号不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_comfirm_account_no, "571900001234");
        click(a, R.id.btn_complete);
        // Matching numbers then lead to the opening-proof check.
        assertEquals("请上传银行开户证明", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickersFillBankCityAndBranch() throws Exception {
        Activity a = start(AuthPersonStep2Activity.class, null);
        // Goes through bank, province and city, and branch pickers; the city comes from the branch
        // name.
        bankCityBranch(a, "招商银行", "招商银行杭州滨江支行");
        assertEquals("招商银行", text(a, R.id.ed_card_name));
        assertEquals("杭州市", text(a, R.id.ed_city));
        assertEquals("招商银行杭州滨江支行", text(a, R.id.ed_sub_bank));
    }

    @Test
    public void personalSubmitIsApprovedAndClosesTheFlow() throws Exception {
        Activity chooser = start(AuthChooseTypeActivity.class, null);
        // The ID card step is taken as done with this name and two uploaded picture ids.
        idCardDone("张三");
        Activity a = start(AuthPersonStep2Activity.class, null);
        // Two lines on the card picture: the bank name and the card number.
        photo(a, R.id.img_bank_card, true, tmp, "CHINA MERCHANTS BANK", "6225 8812 3456 7890");
        confirm(a, "确认银行卡信息", null, "6225", "8812", "3456", "7890");
        // The bank name read from the card fills the bank field, so bankCityBranch is later called
        // with null to keep it.
        assertEquals("招商银行", text(a, R.id.ed_card_name));
        settle();
        bankCityBranch(a, null, "招商银行杭州分行");
        type(a, R.id.ed_mobile_no, "13900001111");
        click(a, R.id.btn_complete);
        BackendRule.await(a::isFinishing);
        assertEquals("认证已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(StoreOptActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The chooser started first finishes too once the submit succeeds.
        assertTrue(chooser.isFinishing());
        // The backend's reply to the submit leaves the merchant with checkState "2", the card
        // number without spaces and the chosen branch's clearing number.
        assertEquals("2", merchant.get("checkState"));
        assertEquals("6225881234567890", merchant.get("bankCard"));
        assertEquals("308331012005", merchant.get("branchClearNo"));
        // Three linked pictures: the two ID sides and the bank card.
        assertEquals(3, server.backend.table("merchantPictures").size());
    }

    @Test
    public void firmSubmitWithoutLicencePictureIsRejected() throws Exception {
        // The cache has no licence picture id, since setUp left PicLicenseId empty.
        Activity a = firmBankStep();
        photo(a, R.id.img_open_account_prove, false, tmp, "ACCOUNT 571900001234");
        BackendRule.await(() -> !placeholder(a, R.id.img_open_account_prove, R.mipmap.img_open_account_prove));
        submitFirmBank(a);
        BackendRule.await(a::isFinishing);
        // The backend rejects the submit with checkState "3" and names the missing picture type in
        // the remark; the account fields and the proof picture of type "35" are still saved.
        assertEquals("3", merchant.get("checkState"));
        assertEquals("缺少图片21", merchant.get("checkRemark"));
        assertEquals("某某公司", merchant.get("accountName"));
        assertNotNull(server.backend.find("merchantPictures", "belongToType", "35"));
    }

    @Test
    public void shownButNotUploadedPicturesGoOutEmpty() throws Exception {
        Activity a = firmBankStep();
        String[] sent = {null};
        // Captures picIDList from the submit and answers with Backend.fail, so only the request is
        // checked.
        server.backend.route(Backend.MAIN_BASE + "APP/merAuthInfo", req -> {
            sent[0] = req.get("picIDList");
            return Backend.fail("x");
        });
        // a saved picture shows in place of the placeholder, as the prefill leaves it, with no upload this time
        ((ImageView) a.findViewById(R.id.img_open_account_prove)).setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        submitFirmBank(a);
        BackendRule.await(() -> sent[0] != null);
        // The captured list is the failure message, so a failure shows what was sent.
        assertFalse(sent[0], sent[0].contains("null"));
    }

    // ---- helpers

    /** The firm's bank step, with the licence and the ID card done, for a public account. */
    private Activity firmBankStep() throws Exception {
        AuthCache.AuthFirmType = 1;
        idCardDone("李四");
        AuthCache.LicenseName = "某某公司";
        AuthCache.LicenseNo = "91330106MA2CFX8L3K";
        return start(AuthFirmStep4Activity.class, null);
    }

    /** Fills the bank step's fields and submits it. */
    private void submitFirmBank(Activity a) throws Exception {
        // The branch name contains the Ningbo city name, so bankCityBranch picks that city.
        bankCityBranch(a, "中国银行", "中国银行宁波海曙支行");
        type(a, R.id.ed_account_no, "571900001234");
        type(a, R.id.ed_comfirm_account_no, "571900001234");
        type(a, R.id.ed_mobile_no, "13900001111");
        click(a, R.id.btn_complete);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        // A null intent starts the screen with no extras. The controller is recorded for tearDown,
        // and settle() lets the screen's first requests finish.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        settle();
        return c.get();
    }

    /** Idles until no request of the app is under way and its replies are handled. */
    private void settle() throws Exception {
        // Idling can run reply handlers that schedule new requests, so the wait and idle repeat
        // until none are left.
        do {
            BackendRule.await(() -> requests.get() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.get() != 0);
    }

    private static boolean placeholder(Activity a, int id, int res) {
        ImageView img = a.findViewById(id);
        // True when the image has no drawable or isImgRes still finds the placeholder resource
        // res.
        return img.getDrawable() == null || ((MyBaseActivity) a).isImgRes(img, res);
    }

    /** The ID card step done as the screens leave it: its fields and two pictures uploaded before. */
    private void idCardDone(String name) {
        AuthCache.IdCardName = name;
        AuthCache.IdCardNo = "110101199003071234";
        AuthCache.IdInvalid = "20350301";
        AuthCache.IdSignDate = "20150301";
        // Type "22" is the front side and "23" the back, as the camera test's upload type shows
        // for the front.
        AuthCache.PicIdFrontId = uploaded("22");
        AuthCache.PicIdReverseId = uploaded("23");
    }

    /** A picture of this merchant as uploaded before, linked by its id. */
    private String uploaded(String belongToType) {
        // path and url stay empty, because only the linked id matters to the screens that use it.
        String id = server.backend.newId();
        server.backend.insert("files", "fileID", id, "merchantID", merchant.get("merchantID"),
                "belongToType", belongToType, "path", "", "url", "");
        return id;
    }

    /** Waits for the confirm screen, checks its title and number groups, sets the name and confirms. */
    private void confirm(Activity a, String title, String name, String... groups) throws Exception {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // The confirm request starts only after upload and OCR finish in the background; assigning
        // inside the condition keeps the request that was found.
        BackendRule.await(() -> (request[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        // The confirm screen is started by hand with the same intent, since Robolectric records
        // the request but does not launch it.
        Activity c = start(AuthComfirmInfoActivity.class, request[0].intent);
        assertEquals(title, text(c, R.id.tv_title));
        int[] ids = {R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6};
        // Six group fields; when fewer groups are given, the remaining fields must be empty.
        for (int i = 0; i < ids.length; i++) assertEquals(i < groups.length ? groups[i] : "", text(c, ids[i]));
        if (name != null) ((EditText) c.findViewById(R.id.tv_name)).setText(name);
        click(c, R.id.btn_sure);
        // The confirm screen's result code and data are passed back to the screen that asked.
        shadowOf(a).receiveResult(request[0].intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Picks the head bank (null keeps the one set), Zhejiang's or Ningbo's city and the branch. */
    private void bankCityBranch(Activity a, String bank, String branch) throws Exception {
        if (bank != null) {
            click(a, R.id.ed_card_name);
            pick(bank);
        }
        // Opening branches before any city is refused with a toast; the city has to be chosen
        // first.
        click(a, R.id.ed_sub_bank);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        click(a, R.id.ed_city);
        pick("浙江省");
        // The city is taken from the branch name: Ningbo if it contains that name, Hangzhou
        // otherwise.
        pick(branch.contains("宁波") ? "宁波市" : "杭州市");
        click(a, R.id.ed_sub_bank);
        pick(branch);
    }

    /** Waits for a picker showing this entry and selects it. */
    private void pick(String entry) throws Exception {
        // Arrays let the polling lambda hand out the dialog and row it found.
        int[] index = {-1};
        AlertDialog[] picker = new AlertDialog[1];
        BackendRule.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // ProgressDialog is an AlertDialog too, so loading dialogs are skipped and only
                // list pickers are checked.
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                    ListAdapter items = ((AlertDialog) d).getListView().getAdapter();
                    for (int i = 0; items != null && i < items.getCount(); i++) {
                        // If several showing pickers hold the entry, the last one scanned wins.
                        if (entry.equals(items.getItem(i))) {
                            picker[0] = (AlertDialog) d;
                            index[0] = i;
                        }
                    }
                }
            }
            return picker[0] != null;
        });
        // Clicking the item the way the list would, then settling, lets any request the choice
        // starts finish before the next pick.
        shadowOf(picker[0]).clickOnItem(index[0]);
        settle();
    }
}
