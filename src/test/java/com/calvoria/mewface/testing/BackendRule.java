package com.calvoria.mewface.testing;

import android.os.Looper;

import com.calvoria.mewface.cache.GlobalCache;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on 127.0.0.1 and points the app at it (mewface.server). It also clears ButterKnife's
 * static click guard: a click whose re-enabling post went with an earlier test's looper would swallow every later
 * click.
 */
public class BackendRule extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        backend = Backend.start(0);
        System.setProperty("mewface.server", backend.url());
    }

    @Override
    protected void after() {
        System.clearProperty("mewface.server");
        backend.stop();
    }

    /**
     * A merchant of the stand-in (table "merchants", keyed by merchantID) in the given checkState, signed in as
     * the app is after login: GlobalCache holds the public key and the ids.
     */
    public Map<String, String> signedInMerchant(String checkState) {
        String id = backend.newId();
        Map<String, String> merchant = backend.insert("merchants", "merchantID", id, "checkState", checkState,
                "merchantName", "测试商户" + id, "loginMobile", "139" + id + "0000");
        GlobalCache.PublicKey = backend.sign.publicKey();
        GlobalCache.MerchantID = id;
        GlobalCache.UserID = id;
        GlobalCache.OnlyID = id;
        GlobalCache.CheckState = checkState;
        return merchant;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
