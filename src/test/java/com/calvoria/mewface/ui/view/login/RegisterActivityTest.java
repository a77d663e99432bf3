/*
 * Drives RegisterActivity against BackendRule's backend. sendCode enters a mobile and taps the
 * code button, sms reads back the code the backend recorded in its sms table, and register submits
 * password and code, then returns the next screen through LoginActivityTest's helpers. The success
 * test checks GlobalCache, the stored user and the new merchant row. The refusal test covers an
 * empty mobile, an empty password, an already registered mobile, a wrong code and an expired one.
 */
package com.calvoria.mewface.ui.view.login;

import android.content.Intent;

import com.calvoria.mewface.R;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.bean.MerAuthInfo;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.ui.view.user_auth.AuthChooseTypeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import backend.Accounts;

import static com.calvoria.mewface.ui.view.login.LoginActivityTest.click;
import static com.calvoria.mewface.ui.view.login.LoginActivityTest.next;
import static com.calvoria.mewface.ui.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        // Requests are signed with the backend's key, as on the login screen. MerchantID is
        // cleared so that a failed registration can be asserted to leave it null.
        GlobalCache.PublicKey = server.backend.sign.publicKey();
        GlobalCache.MerchantID = null;
    }

    /** The newest code the stand-in's outbox holds for this mobile and type; its row. */
    static Map<String, String> sms(BackendRule server, String mobile, String type) {
        // last is overwritten on every match, so the row appended latest wins. It stays null if
        // nothing matched.
        Map<String, String> last = null;
        for (Map<String, String> row : server.backend.table("sms")) {
            // Matches on both mobile and sendType. Every call here passes "1", the type under
            // which the register screen's codes appear.
            if (row.get("mobile").equals(mobile) && row.get("sendType").equals(type)) last = row;
        }
        return last;
    }

    private RegisterActivity sendCode(String mobile) throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ShadowToast.reset();
        type(activity, R.id.ed_account, mobile);
        click(activity, R.id.tv_phone_code);
        // Either the button disables because the code went out and the countdown began, or a toast
        // reports a refusal.
        BackendRule.await(() -> !activity.tv_phone_code.isEnabled() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    private Intent register(RegisterActivity activity, String pwd, String code) throws Exception {
        ShadowToast.reset();
        type(activity, R.id.ed_pwd, pwd);
        type(activity, R.id.ed_phone_code, code);
        click(activity, R.id.btn_register);
        // Ends on a refusal toast or a started screen. next then returns null for refusals.
        BackendRule.await(() -> ShadowToast.getLatestToast() != null || LoginActivityTest.peek(activity) != null);
        return next(activity);
    }

    @Test
    public void registerWithSmsCodeOpensAuthAndCreatesMerchant() throws Exception {
        RegisterActivity activity = sendCode("13700000001");
        Map<String, String> sms = sms(server, "13700000001", "1");
        // The countdown label is awaited because it is set after the click has returned.
        BackendRule.await(() -> activity.tv_phone_code.getText().toString().startsWith("发送验证码（"));
        assertFalse(activity.tv_phone_code.isEnabled());

        Intent next = register(activity, "pw-7", sms.get("code"));

        assertEquals(AuthChooseTypeActivity.class.getName(), next.getComponent().getClassName());
        Map<String, String> user = server.backend.find("users", "mobile", "13700000001");
        assertEquals(user.get("userID"), GlobalCache.UserID);
        assertEquals(user.get("onlyID"), GlobalCache.OnlyID);
        assertEquals(user.get("merchantID"), GlobalCache.MerchantID);
        assertEquals("0", GlobalCache.CheckState);
        // The stored password is not the raw text, yet it still checks out through
        // Accounts.checkPassword.
        assertTrue(Accounts.checkPassword(user, "pw-7"));
        assertNotEquals("pw-7", user.get("password"));
        Map<String, String> merchant = server.backend.find("merchants", "merchantID", GlobalCache.MerchantID);
        assertEquals("0", merchant.get("checkState"));
        assertEquals("13700000001", merchant.get("loginMobile"));
        // Reflection over MerInfo's declared fields means that adding a String field there makes
        // this test require the new merchant row to carry a key of that name.
        for (Field f : MerAuthInfo.MerInfo.class.getDeclaredFields()) {
            if (f.getType() == String.class) assertTrue(f.getName(), merchant.containsKey(f.getName()));
        }

        click(activity, R.id.tv_login);
        Intent back = next(activity);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // Masking isolates FLAG_ACTIVITY_CLEAR_TOP, so the check holds whatever other flags the
        // intent has.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void codeRulesAndRefusals() throws Exception {
        // An empty mobile is refused before any request. The same screen is then used to try
        // registering with an empty password, which gets its own toast.
        RegisterActivity activity = sendCode("");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(register(activity, "", "1"));
        assertEquals("请输入要注册的账号和密码", ShadowToast.getTextOfLatestToast());

        Accounts.addUser(server.backend, "13700000002", "pw");
        activity = sendCode("13700000002");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // No code row is written for a mobile that is already registered.
        assertNull(sms(server, "13700000002", "1"));

        activity = sendCode("13700000003");
        Map<String, String> sms = sms(server, "13700000003", "1");
        // Picks a six-digit code that always differs from the real one: 000001 if the real code
        // happens to be 000000, otherwise 000000.
        String wrong = sms.get("code").equals("000000") ? "000001" : "000000";
        assertNull(register(activity, "pw", wrong));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // The expiry is moved one millisecond into the past on the stored row itself, so the right
        // code is now refused with the same message as a wrong one.
        sms.put("expireTime", String.valueOf(System.currentTimeMillis() - 1));
        assertNull(register(activity, "pw", sms.get("code")));
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // Neither refusal created the user or set a merchant in GlobalCache.
        assertNull(server.backend.find("users", "mobile", "13700000003"));
        assertNull(GlobalCache.MerchantID);
    }
}
