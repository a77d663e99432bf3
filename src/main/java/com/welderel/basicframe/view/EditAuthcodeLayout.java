/*
 * An input row with an icon, a text field and a clickable "send code" label whose text counts down
 * once per second. A tap on the label calls the registered SendCodeEvent only while isCanAuth is
 * true. runAlert clears isCanAuth and starts a Timer whose background ticks post the label text to
 * the UI thread through the activity. When the count runs out, the label goes back to authText and
 * taps are allowed again.
 */
package com.welderel.basicframe.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welderel.basicframe.R;

import java.util.Timer;
import java.util.TimerTask;

public class EditAuthcodeLayout extends EditBaseLayout {

    private TextView tv_auth_code;
    /**
     * Cleared for the whole countdown and set again when it ends or the activity is finishing.
     */
    private boolean isCanAuth = true;
    private String authText = "\u53d1\u9001\u9a8c\u8bc1\u7801";
    private SendCodeEvent sendCodeEvent;
    /**
     * Decremented on the Timer thread while runAlert may reset it from another thread, so it is
     * volatile.
     */
    private volatile int curAlert;

    public EditAuthcodeLayout(Context context) {
        super(context);
        init();
    }

    public EditAuthcodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditAuthcodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public int initView() {
        return R.layout.layout_edit_auth_code;
    }

    private void init() {
        img_icon = findViewById(R.id.img_icon);
        editText = findViewById(R.id.ed_text);
        tv_auth_code = findViewById(R.id.tv_auth_code);
        tv_auth_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does not start the countdown itself; runAlert must be called for that.
                if (sendCodeEvent != null && isCanAuth) {
                    sendCodeEvent.sendCode();
                }
            }
        });
    }

    public TextView getAuthView() {
        return tv_auth_code;
    }

    public void setAuthText(String authText) {
        this.authText = authText;
        tv_auth_code.setText(authText);
    }

    public void setSendCodeEvent(SendCodeEvent sendCodeEvent) {
        this.sendCodeEvent = sendCodeEvent;
    }

    public boolean isCanAuth() {
        return isCanAuth;
    }

    public void runAlert(final Activity activity, final int alert, final ProcessText processText) {
        // The count is stored before the guard, so a call during a running countdown resets the
        // remaining count without starting a second timer.
        curAlert = alert;
        if(!isCanAuth)
            return;
        isCanAuth = false;
        final Timer timer = new Timer();
        // The first tick runs at once, then every 1000 ms. Example: with alert 3, the ticks show
        // onProcess(3) and then onProcess(2), and the third tick restores authText and allows taps
        // again.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(activity.isFinishing()){
                    timer.cancel();
                    // The label keeps its countdown text here; only the gate is reopened.
                    isCanAuth = true;
                    return;
                }
                if(curAlert <= 1){
                    timer.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_auth_code.setTextColor(Color.WHITE);
                            tv_auth_code.setText(authText);
                        }
                    });
                    isCanAuth = true;
                    return;
                }
                if (processText != null) {
                    // The current value is captured because curAlert is decremented before the
                    // posted runnable runs on the UI thread.
                    final int shown = curAlert;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_auth_code.setTextColor(Color.WHITE);
                            tv_auth_code.setText(processText.onProcess(shown));
                        }
                    });
                }
                curAlert--;
            }
        },0,1000);
    }

    public interface SendCodeEvent {
        void sendCode();
    }

    public interface ProcessText {
        String onProcess(int alert);
    }
}
