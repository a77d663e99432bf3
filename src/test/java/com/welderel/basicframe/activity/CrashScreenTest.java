/*
 * Checks that CrashHandler is a singleton that installs itself as the default uncaught-exception
 * handler. When a thread crashes, the handler passes the exception on to the handler that was
 * installed before it and starts ErrorInfoActivity. The test then opens that screen from the
 * started intent, reads the crash text and presses its capture button, which hands a share request
 * to the WeChat SDK. The handler that was installed before the test is stored at construction and
 * restored afterwards, so CrashHandler does not stay installed for later tests.
 */
package com.welderel.basicframe.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.welderel.basicframe.R;
import com.welderel.basicframe.logs.CrashHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void crashOpensTheErrorScreenAndReachesThePreviousHandler() throws Exception {
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        // The recording handler is installed before getInstance, so it is the handler CrashHandler
        // finds and passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        CrashHandler handler = CrashHandler.getInstance();
        assertSame(handler, CrashHandler.getInstance());
        // Creating the instance replaced the default handler with itself.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        RuntimeException crash = new IllegalStateException("账单读取失败");
        // The throw happens on its own thread, so it goes uncaught to the default handler instead
        // of failing the test thread.
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        // join makes sure the handler has finished before its effects are checked.
        thread.join();
        // The previous handler receives the very same exception object.
        assertSame(crash, passedOn.get());

        Application app = RuntimeEnvironment.getApplication();
        Intent open = shadowOf(app).getNextStartedActivity();
        // Intents started earlier in the run are skipped until one names ErrorInfoActivity.
        while (!ErrorInfoActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        // The screen is built with the started intent, so it shows the crash this intent carries.
        ErrorInfoActivity screen = Robolectric.buildActivity(ErrorInfoActivity.class, open).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.tv_error_info)).getText().toString();
        // The text begins with manufacturer, model and 1.0 on separate lines, followed by the
        // exception class and its message.
        assertTrue(shown, shown.startsWith(Build.MANUFACTURER + "\n" + Build.MODEL + "\n1.0\n"
                + IllegalStateException.class.getName() + ": 账单读取失败"));

        TextView capture = screen.findViewById(R.id.bf_tv_title_right);
        assertEquals("截屏", capture.getText().toString());
        capture.performClick();
        // No WeChat here: the SDK takes the request and turns it down.
        boolean sent = false;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            // The flag accumulates over all entries of the SDK's tag, so one sendReq line anywhere
            // proves the request was handed over.
            sent |= log.msg.startsWith("sendReq");
        }
        assertTrue(sent);
    }
}
