/*
 * Tests the password reset flow: ForgetPwdActivity sends an SMS code and checks it, then hands the
 * user id to SetNewPwdActivity, after which LoginActivity accepts only the new password. The code
 * and field helpers come from LoginActivityTest and RegisterActivityTest. Each step resets the
 * toasts first and then waits for a toast or a started screen. The checks cover the empty,
 * unregistered, wrong and reused cases.
 */
package com.calvoria.mewface.ui.view.login;

import android.content.Intent;
import android.widget.TextView;

import com.calvoria.mewface.R;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.ui.view.global.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.calvoria.mewface.ui.view.login.LoginActivityTest.account;
import static com.calvoria.mewface.ui.view.login.LoginActivityTest.click;
import static com.calvoria.mewface.ui.view.login.LoginActivityTest.login;
import static com.calvoria.mewface.ui.view.login.LoginActivityTest.next;
import static com.calvoria.mewface.ui.view.login.LoginActivityTest.type;
import static com.calvoria.mewface.ui.view.login.RegisterActivityTest.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        // The app is given the public key of the backend's signer before any screen is built.
        GlobalCache.PublicKey = server.backend.sign.publicKey();
    }

    /** The text of the latest toast, also of the screens' own top toasts (a view with tv_text). */
    private static String toast() {
        // The screens' own toasts keep their text in tv_text; other toasts fall back to the plain
        // toast text.
        if (ShadowToast.getLatestToast() == null) return null;
        TextView text = ShadowToast.getLatestToast().getView() == null ? null
                : ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private ForgetPwdActivity sendCode(String mobile) throws Exception {
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // The reset comes after setup, so the wait below sees only the result of this send.
        ShadowToast.reset();
        type(activity, R.id.ed_phone_no, mobile);
        click(activity, R.id.tv_send_code);
        // The wait ends when the send button is disabled, which happens after a successful send,
        // or when an error toast appears.
        BackendRule.await(() -> !activity.tv_send_code.isEnabled() || toast() != null);
        return activity;
    }

    private Intent verify(ForgetPwdActivity activity, String code) throws Exception {
        ShadowToast.reset();
        type(activity, R.id.ed_phone_code, code);
        click(activity, R.id.tv_next_step);
        // Ends on a toast or once the activity has started a screen; next returns null when none
        // was started, as the rejection checks expect.
        BackendRule.await(() -> toast() != null || LoginActivityTest.peek(activity) != null);
        return next(activity);
    }

    private SetNewPwdActivity setNew(Intent intent, String pwd, String again) throws Exception {
        SetNewPwdActivity activity = Robolectric.buildActivity(SetNewPwdActivity.class, intent).setup().get();
        ShadowToast.reset();
        type(activity, R.id.ed_pwd, pwd);
        type(activity, R.id.ed_pwd_again, again);
        click(activity, R.id.tv_complete);
        // Every outcome of a completion shows a toast, whether it succeeds or is refused.
        BackendRule.await(() -> toast() != null);
        return activity;
    }

    @Test
    public void resetByCodeThenLoginTakesNewPassword() throws Exception {
        Map<String, String> user = account(server, "13600000001", "old-pw", "2");
        ForgetPwdActivity forget = sendCode("13600000001");
        // A successful send enables the next-step button.
        assertTrue(forget.tv_next_step.isEnabled());
        Intent next = verify(forget, sms(server, "13600000001", "3").get("code"));
        assertEquals(SetNewPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.get("userID"), next.getStringExtra("forget_pwd_user_id"));
        // Moving on to SetNewPwdActivity finishes the forget screen.
        assertTrue(forget.isFinishing());

        SetNewPwdActivity set = setNew(next, "new-pw", "new-pw");
        assertEquals("设置成功", toast());
        assertTrue(set.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The old password is refused with a toast and no screen is started.
        assertNull(login(login, "13600000001", "old-pw"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), login(login, "13600000001", "new-pw").getComponent().getClassName());
    }

    @Test
    public void checksCodeRulesAndGrant() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // The next-step button starts disabled until a code is sent.
        assertFalse(forget.tv_next_step.isEnabled());
        click(forget, R.id.tv_send_code);
        assertEquals("请输入手机号码", toast());
        sendCode("13600000009");
        assertEquals("该手机号未注册", toast());

        Map<String, String> user = account(server, "13600000002", "pw", "2");
        forget = sendCode("13600000002");
        // An empty code is refused before any check against the backend.
        assertNull(verify(forget, ""));
        assertEquals("请输入手机号和验证码", toast());
        String code = sms(server, "13600000002", "3").get("code");
        Intent intent = verify(forget, code);
        // A code works only once: a fresh screen using the same number and code gets the expired
        // message.
        forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.ed_phone_no, "13600000002");
        assertNull(verify(forget, code));
        assertEquals("验证码错误或已过期", toast());

        // Mismatched passwords are refused, and the next call succeeds with "a-pw".
        setNew(intent, "a-pw", "b-pw");
        assertEquals("两次输入的密码不一致", toast());
        setNew(intent, "a-pw", "a-pw");
        // The grant is used up by one successful reset, so a third attempt with the same intent is
        // refused and the password stays "a-pw".
        SetNewPwdActivity again = setNew(intent, "c-pw", "c-pw");
        assertEquals("请先验证手机验证码", toast());
        assertFalse(again.isFinishing());
        assertTrue(backend.Accounts.checkPassword(user, "a-pw"));
    }
}
