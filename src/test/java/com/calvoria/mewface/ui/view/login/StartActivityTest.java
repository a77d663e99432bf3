/*
 * Launches whatever activity the package manager names as the app's launcher. One test checks that
 * it fetches the backend's public key into GlobalCache and moves on to LoginActivity. The other
 * checks that on a key error it toasts the backend's message, leaves the key unset and stays open.
 */
package com.calvoria.mewface.ui.view.login;

import android.app.Activity;
import android.content.Intent;

import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        // Cleared so that the assertions see only the key the launcher screen fetched itself.
        GlobalCache.PublicKey = null;
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calvoria.mewface");
        // The class is taken from the launch intent's component rather than named directly; that
        // cast is the unchecked one the annotation covers.
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(start, launcher).setup().get();
    }

    @Test
    public void launcherFetchesKeyAndOpensLogin() throws Exception {
        final Activity activity = launch();
        BackendRule.await(activity::isFinishing);
        assertEquals(server.backend.sign.publicKey(), GlobalCache.PublicKey);
        Intent next = LoginActivityTest.next(activity);
        assertNotNull(next);
        System.out.println("started " + activity.getClass().getName() + ", reached " + next.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void keyErrorIsToastedAndStaysOnStart() throws Exception {
        // The backend answers the key request with this error text, which the screen must show
        // unchanged.
        server.backend.setPublicKeyError("服务维护中");
        Activity activity = launch();
        BackendRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务维护中", ShadowToast.getTextOfLatestToast());
        assertNull(GlobalCache.PublicKey);
        // The wall-clock pause and the trivially true await let any delayed hand-off the screen
        // might schedule come due, so the not-finishing check is not made too early.
        Thread.sleep(1200);
        BackendRule.await(() -> true);
        assertEquals(false, activity.isFinishing());
    }
}
