/*
 * Base screen that fixes the setup order for every subclass: onCreate sets the layout from
 * contentView(), binds views with ButterKnife, measures the screen once into shared static fields,
 * then calls initUI, onCreateState, initDates and initFillView in that order. It also keeps one
 * reusable progress dialog, shortcut methods that start other activities with optional extras,
 * flags or request codes, status bar helpers, and lifecycle logging.
 */
package com.calvoria.mewface.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.utils.ToastTools;

/**
 *
 * 基准Activity
 *
 */

@TargetApi(Build.VERSION_CODES.M)
public abstract class BaseActivity extends AppCompatActivity{

    /**
     * Screen size in pixels shared by all subclasses; -1 means not yet measured, and the first
     * onCreate of any subclass fills both.
     */
    public static int phoneWidth = -1;
    public static int phoneHeight = -1;
    /**
     * Created on the first showWaitDialog call and reused afterwards, with its message replaced on
     * each call.
     */
    private ProgressDialog waitDialog;

    public abstract int contentView();
    public abstract void initUI();
    public abstract void initDates();
    public void onCreateState(Bundle savedInstanceState){}
    public abstract void initFillView();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.v("qmjlog", getClass().getName() + " onCreate");
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // content that was just set.
        setContentView(contentView());
        ButterKnife.bind(this);
        // Only the first activity measures; the values are never measured again, even if the
        // display size changes later.
        if (phoneWidth==-1){
            DisplayMetrics dm=new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            phoneWidth=dm.widthPixels;
            phoneHeight=dm.heightPixels;
        }
        // Subclass hooks run in a fixed order: views first, then restored state (the bundle is
        // null on a fresh start), then data, then filling the views.
        initUI();
        onCreateState(savedInstanceState);
        initDates();
        initFillView();
    }

    public Context getContext() {
        return this;
    }

    public void showWaitDialog() {
        showWaitDialog("\u6b63\u5728\u5904\u7406...");
    }

    public void showWaitDialog(String tips) {
        // The dialog is created lazily once, and touching outside it does not close it.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setCanceledOnTouchOutside(false);
        }
        waitDialog.setMessage(tips);
        waitDialog.show();
    }

    public void cancleWait() {
        // Does nothing when no dialog has been created yet or the activity is already finishing.
        if (waitDialog != null && !isFinishing()) {
            waitDialog.dismiss();
        }
    }

    public void showToast(String tips) {
        ToastTools.showToast(this.getApplicationContext(),tips);
    }

    public void jumpApp(Class cls) {
        jumpAct(cls);
    }

    public void jumpAct(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void jumpAct(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * setFlags replaces any flags on the new intent rather than adding to them.
     */
    public void jumpAct(int flag, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(flag);
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult with the same requestCode.
     */
    public void jumpActForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void jumpActForResult(Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }



    /**
     * statusColor is a color resource id, not a color value, because it is resolved with getColor;
     * nothing happens below Lollipop. Clearing the translucent flag and adding the bar-backgrounds
     * flag let setStatusBarColor take effect.
     */
    public void setStatusBarColor(Activity activity, int statusColor){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(statusColor));
        }
    }

    /**
     * When dark is true, asks for dark status bar icons through LIGHT_STATUS_BAR (Marshmallow and
     * up only) and makes the first child of the content view fit system windows, so the
     * layout-fullscreen flag does not draw content under the bar. When dark is false, only lays
     * content out fullscreen and stable from Jelly Bean on. Each call replaces all earlier system
     * UI visibility flags.
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                View rootView = ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
                if (rootView != null) {
                    rootView.setFitsSystemWindows(true);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Override
    public void finish() {
        // The dialog is dismissed before super.finish(), so the isFinishing() check in cancleWait
        // still passes on this path.
        cancleWait();
        super.finish();
    }

    /**
     * Each lifecycle callback logs the concrete subclass name, so log lines show which screen
     * changed state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Logs.v("qmjlog", getClass().getName() + " onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logs.v("qmjlog", getClass().getName() + " onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logs.v("qmjlog", getClass().getName() + " onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logs.v("qmjlog", getClass().getName() + " onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logs.v("qmjlog", getClass().getName() + " onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logs.v("qmjlog", getClass().getName() + " onDestroy");
    }



}
