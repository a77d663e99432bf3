/*
 * Drives the login screen under Robolectric against the backend held by BackendRule, checking
 * login routing, refusals, remembered accounts, the password toggle, the code countdown and the
 * agreement page. Tests seed the backend and the local stores, build LoginActivity and then act
 * through the static helpers. type and click set fields and tap views, and login waits for an
 * outcome. peek and next skip intents with no component before returning the screen that was
 * opened. setUp resets the static GlobalCache fields so that one test's login cannot leak into the
 * next. RegisterActivityTest and StartActivityTest reuse these helpers.
 */
package com.calvoria.mewface.ui.view.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.db.LoginedUser;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.LoginBean;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.testing.TestKeyStore;
import com.calvoria.mewface.ui.view.global.MainActivity;
import com.calvoria.mewface.ui.view.global.WebOActivity;
import com.calvoria.mewface.ui.view.user_auth.AuthChooseTypeActivity;
import com.calvoria.mewface.util.SharedUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        TestKeyStore.install();
        // Login requests are signature-checked by the backend, as the tampered request in
        // loginRefusals shows. This gives the app the backend signer's public key, which the
        // launcher screen otherwise fetches itself.
        GlobalCache.PublicKey = server.backend.sign.publicKey();
        // GlobalCache is static, so these are cleared before each test. Otherwise a refused login
        // could wrongly pass the null MerchantID assertion on leftovers from an earlier test.
        GlobalCache.MerchantID = null;
        GlobalCache.CheckState = null;
    }

    /** A registered account whose merchant is in checkState; returns its user row. */
    static Map<String, String> account(BackendRule server, String mobile, String pwd, String checkState) {
        // addUser creates the user and its merchant row. The merchant's checkState is then
        // overwritten because it decides where login goes: "2" opens MainActivity, while "0", "1"
        // and "3" open AuthChooseTypeActivity.
        Map<String, String> user = Accounts.addUser(server.backend, mobile, pwd);
        server.backend.find("merchants", "merchantID", user.get("merchantID")).put("checkState", checkState);
        return user;
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, so the caller can assert on its
        // effect straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the account and password, taps tv_login and waits until the screen opens another or toasts. */
    static Intent login(LoginActivity activity, String account, String pwd) throws Exception {
        // Reset first so that a toast from an earlier attempt cannot end the wait below or satisfy
        // the caller's toast assertion.
        ShadowToast.reset();
        type(activity, R.id.ed_account, account);
        type(activity, R.id.ed_pwd, pwd);
        click(activity, R.id.tv_login);
        // Any of three outcomes ends the wait: the screen finishes (approved login), a refusal
        // toast appears, or a screen starts while this one stays open (the auth route).
        BackendRule.await(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null
                || peek(activity) != null);
        // Returns null when nothing naming a component was started, which is how refusals are
        // asserted.
        return next(activity);
    }

    /** The next screen the activity opened, passing over the permission requests every screen makes. */
    static Intent peek(Activity activity) {
        Intent intent;
        // Component-less intents are consumed and dropped. The first intent naming a component is
        // left queued and returned, so next can still take it.
        while ((intent = shadowOf(activity).peekNextStartedActivity()) != null && intent.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    public static Intent next(Activity activity) {
        // Without the peek, getNextStartedActivity could hand back a permission request instead of
        // the real screen.
        peek(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginFillsCacheSavesAccountAndOpensMain() throws Exception {
        Map<String, String> user = account(server, "13900000001", "pw-1", "2");
        // A row for the same account with an old password is saved first. Afterwards exactly one
        // row must remain, holding the new password, so login updates the remembered account
        // rather than adding a second one.
        LoginedUser stale = new LoginedUser();
        stale.setUserName("13900000001");
        stale.setUserPwd("old");
        stale.save();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Intent next = login(activity, "13900000001", "pw-1");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("2", GlobalCache.CheckState);
        assertEquals(user.get("merchantID"), GlobalCache.MerchantID);
        assertEquals(user.get("userID"), GlobalCache.UserID);
        assertEquals(user.get("onlyID"), GlobalCache.OnlyID);
        assertEquals("13900000001", SharedUtil.getSaveLoginAccount());
        assertEquals("pw-1", SharedUtil.getSaveLoginPwd());
        List<LoginedUser> saved = LitePal.findAll(LoginedUser.class);
        assertEquals(1, saved.size());
        assertEquals("pw-1", saved.get(0).getUserPwd());
        // both stores keep the password sealed, not in plain text
        assertFalse(SharedUtil.getShared().getString("login_pwd", "").contains("pw-1"));
        // Reflection reads the raw stored field, bypassing getUserPwd, which returned the plain
        // password above. The stored value must not contain it.
        Field stored = LoginedUser.class.getDeclaredField("userPwd");
        stored.setAccessible(true);
        assertFalse(((String) stored.get(saved.get(0))).contains("pw-1"));
    }

    @Test
    public void loginRoutesToAuthWhileNotApproved() throws Exception {
        // Each state gets its own mobile by appending the state digit, e.g. state 3 registers
        // 13800000003, so every pass logs in a fresh account.
        for (String state : new String[]{"0", "1", "3"}) {
            account(server, "1380000000" + state, "pw", state);
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Intent next = login(activity, "1380000000" + state, "pw");
            assertEquals(state, AuthChooseTypeActivity.class.getName(), next.getComponent().getClassName());
            // Unlike the approved path, the login screen stays open behind the auth screen.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void loginRefusals() throws Exception {
        account(server, "13900000002", "right", "2");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login(activity, "", "right");
        assertEquals("请输入要登录的账号", ShadowToast.getTextOfLatestToast());
        login(activity, "13900000002", "");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        // Only the wrong-password case goes to the backend. The two empty-field cases above are
        // refused with a toast before any request.
        assertNull(login(activity, "13900000002", "wrong"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves no merchant in GlobalCache and no remembered account in LitePal.
        assertNull(GlobalCache.MerchantID);
        assertTrue(LitePal.findAll(LoginedUser.class).isEmpty());

        SortedMap<String, String> params = new TreeMap<>();
        params.put("username", "13900000002");
        params.put("password", "wrong");
        // The signature is computed over the wrong password and the password is then swapped for
        // the right one. The backend must still reject the request with code 0 and its signature
        // message, proving the signature covers the parameters.
        params.put("signStr", NetUtil.getSignStr(params));
        params.put("password", "right");
        // Calls the service directly, without the screen, and blocks on the RxJava observable for
        // its single response.
        LoginBean tampered = NetUtil.getService().login(params).toBlocking().first();
        assertEquals(0, tampered.getCode());
        assertEquals("签名校验失败", tampered.getMsgbox());
    }

    @Test
    public void rememberedAccountsFillDeleteAndPrefill() throws Exception {
        // The last login goes to SharedUtil and two other accounts go to the LitePal table. The
        // fields are prefilled from the former, while the dropdown lists only the latter, hence
        // two items.
        SharedUtil.saveLoginInfo("13900000003", "last");
        for (String name : new String[]{"13900000004", "13900000005"}) {
            LoginedUser u = new LoginedUser();
            u.setUserName(name);
            u.setUserPwd("pw" + name);
            u.save();
        }
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13900000003", activity.ed_account.getText().toString());
        assertEquals("last", activity.ed_pwd.getText().toString());

        RecyclerView list = openAccounts(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is 13900000005, the second saved row. Picking it fills both fields and dismisses
        // the dialog.
        click(list.getChildAt(1));
        assertEquals("13900000005", activity.ed_account.getText().toString());
        assertEquals("pw13900000005", activity.ed_pwd.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        list = openAccounts(activity);
        // Deleting child 0 (13900000004) removes it from both the adapter and the database,
        // leaving only 13900000005.
        click(list.getChildAt(0).findViewById(R.id.img_delete));
        assertEquals(1, list.getAdapter().getItemCount());
        List<LoginedUser> left = LitePal.findAll(LoginedUser.class);
        assertEquals(1, left.size());
        assertEquals("13900000005", left.get(0).getUserName());
    }

    private static RecyclerView openAccounts(LoginActivity activity) {
        click(activity, R.id.img_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_logined_user);
        // The dialog's list is measured and laid out by hand at 480x800 so that it creates child
        // views. The assertion then checks that every item has one before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        return list;
    }

    @Test
    public void passwordEyeTogglesVisibility() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The field starts masked, each tap on the eye swaps the transformation, and two taps
        // bring it back to masked.
        assertTrue(activity.ed_pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity, R.id.img_pwd_change);
        assertTrue(activity.ed_pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(activity, R.id.img_pwd_change);
        assertTrue(activity.ed_pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void sendCodeStartsTheCountdown() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.tv_phone_code);
        assertFalse(activity.tv_phone_code.isEnabled());
        // The button disables at once, but the label is awaited because the countdown text changes
        // after the click returns, starting from 60.
        BackendRule.await(() -> "发送验证码（60）".equals(activity.tv_phone_code.getText().toString()));
    }

    @Test
    public void agreementOpensFromLoginAndRegister() {
        // Both screens open WebOActivity from tv_protocol. The intent from the login screen is
        // then used to build the web screen itself.
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_protocol);
        assertEquals(WebOActivity.class.getName(), next(register).getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_protocol);
        Intent intent = next(login);
        assertEquals(WebOActivity.class.getName(), intent.getComponent().getClassName());

        WebOActivity web = Robolectric.buildActivity(WebOActivity.class, intent).setup().get();
        assertEquals(View.GONE, web.tl_web.getVisibility());
        WebView view = web.wv_main;
        assertEquals(WebOActivity.Url, view.getUrl());
        assertTrue(WebOActivity.Url.endsWith("/agreement/agreement.html"));
        // Two history entries give the WebView a page to go back to. The first back press calls
        // goBack and keeps the screen open, and the second press, with no history left, finishes
        // it.
        shadowOf(view).pushEntryToHistory(WebOActivity.Url);
        shadowOf(view).pushEntryToHistory(WebOActivity.Url + "#terms");
        View back = web.tl_web.findViewById(com.welderel.basicframe.R.id.img_back);
        click(back);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        click(back);
        assertTrue(web.isFinishing());
    }
}
