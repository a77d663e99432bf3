/*
 * Checks that the settings row opens the password-change screen, and that the change is stored in
 * the backend provided by BackendRule or refused with a toast. Each test first calls signedIn,
 * which creates an account and fills GlobalCache with the backend's public key and the merchant
 * id, before it builds any activity. The modify helper then fills in and submits a fresh
 * ModifyPwdActivity and waits for the toast that ends every submission.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.app.Activity;

import com.calvoria.mewface.R;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.testing.BackendRule;
import com.calvoria.mewface.ui.view.login.ModifyPwdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Accounts;

import static com.calvoria.mewface.ui.view.login.LoginActivityTest.click;
import static com.calvoria.mewface.ui.view.login.LoginActivityTest.next;
import static com.calvoria.mewface.ui.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    private Map<String, String> signedIn(String pwd) {
        // The phone number is fixed and the returned map carries the account's fields, including
        // merchantID.
        Map<String, String> user = Accounts.addUser(server.backend, "13500000001", pwd);
        // The activities read the key and merchant id from GlobalCache, so both are set before any
        // screen is built.
        GlobalCache.PublicKey = server.backend.sign.publicKey();
        GlobalCache.MerchantID = user.get("merchantID");
        return user;
    }

    private ModifyPwdActivity modify(String ori, String pwd, String again) throws Exception {
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // Clears toasts from earlier submissions so the wait below only ends on this submission's
        // toast; modifyRefusals submits three times in a row.
        ShadowToast.reset();
        type(activity, R.id.ed_ori_pwd, ori);
        type(activity, R.id.ed_new_pwd, pwd);
        type(activity, R.id.ed_new_pwd_again, again);
        click(activity, R.id.tv_confirm);
        // Every outcome, success or refusal, ends in a toast, so waiting for one is enough before
        // the caller reads it.
        BackendRule.await(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void settingRowOpensModifyPwdWhichStoresNewPassword() throws Exception {
        Map<String, String> user = signedIn("old-pw");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.view_modify_pwd);
        // The click starts an intent naming ModifyPwdActivity; the form is then driven in a
        // separately built instance.
        assertEquals(ModifyPwdActivity.class.getName(), next(setting).getComponent().getClassName());

        ModifyPwdActivity activity = modify("old-pw", "new-pw", "new-pw");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The stored password changes: the new one is accepted and the old one is no longer
        // accepted.
        assertTrue(Accounts.checkPassword(user, "new-pw"));
        assertFalse(Accounts.checkPassword(user, "old-pw"));
    }

    @Test
    public void modifyRefusals() throws Exception {
        Map<String, String> user = signedIn("old-pw");
        // Each refusal is triggered by one bad input while the other inputs stay valid: first
        // empty new passwords, then a mismatch, then a wrong original.
        modify("old-pw", "", "");
        assertEquals("请输入原密码和新密码，并确认新密码", ShadowToast.getTextOfLatestToast());
        modify("old-pw", "a-pw", "b-pw");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        ModifyPwdActivity activity = modify("bad-pw", "a-pw", "a-pw");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong original password keeps the screen open and leaves the stored password
        // unchanged.
        assertFalse(activity.isFinishing());
        assertTrue(Accounts.checkPassword(user, "old-pw"));
    }
}
