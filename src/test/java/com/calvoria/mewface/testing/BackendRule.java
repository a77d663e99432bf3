package com.calvoria.mewface.testing;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on 127.0.0.1 and points the app at it (mewface.server). */
public class BackendRule extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start(0);
        System.setProperty("mewface.server", backend.url());
    }

    @Override
    protected void after() {
        System.clearProperty("mewface.server");
        backend.stop();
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
