/*
 * Base activity for the app's screens that adds, after the base setup, a status bar style choice,
 * a permission request on every creation, and optional EventBus registration. Screens whose simple
 * class name matches one in classes keep the default status bar, and all others get dark status
 * bar icons. It also provides a placeholder dialog and a check of an ImageView's drawable against
 * a resource.
 */
package com.calvoria.mewface.base;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calvoria.mewface.ui.view.global.MainActivity;
import com.calvoria.mewface.ui.view.login.LoginActivity;
import com.calvoria.mewface.ui.view.login.RegisterActivity;
import com.calvoria.mewface.ui.view.login.StartActivity;
import com.calvoria.mewface.ui.view.main.collection.QrCodeActivity;
import com.calvoria.mewface.ui.view.main.report.ReportActivity;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

@RequiresApi(api = Build.VERSION_CODES.M)
public abstract class MyBaseActivity extends BaseActivity {

    /**
     * Set only by eventBusRegister; onDestroy reads it to decide whether to unregister.
     */
    public boolean isRegisterEventBus;

    /**
     * Matched by simple name, so a class with the same simple name in another package also
     * matches.
     */
    private final Class[] classes = {LoginActivity.class, RegisterActivity.class, MainActivity.class, QrCodeActivity.class, ReportActivity.class, StartActivity.class};
    private boolean checkActivity() {
        String name = getClass().getSimpleName();
        for (Class cls : classes) {
            if (TextUtils.equals(cls.getSimpleName(), name)){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so all the subclass init hooks have already run when the
        // status bar is styled.
        if (!checkActivity()){
            setAndroidNativeLightStatusBar(this, true);
        }
        // Runs on every creation of every subclass, including recreation after rotation, with
        // request code 1.
        EasyPermissions.requestPermissions(this, "\u83b7\u53d6\u6743\u9650", 1, permissions);
    }

    /**
     * All entries are requested together in the single call in onCreate.
     */
    public static final String[] permissions={
            Manifest.permission.CAMERA,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
    };
    public void showOnDevelop() {
        new AlertDialog.Builder(this)
                .setMessage("\u529f\u80fd\u5c1a\u5728\u5f00\u53d1\u4e2d...")
                .setPositiveButton("\u786e\u5b9a", null)
                .show();
    }

    /**
     * 比较内容图片
     */
    public boolean isImgRes(ImageView img, int res){
        // Equal when both drawables share one ConstantState, as drawables loaded from the same
        // resource normally do; the ImageView must already have a drawable.
        return img.getDrawable().getConstantState().equals(ContextCompat.getDrawable(this.getContext(), res).getConstantState());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void eventBusRegister() {
        isRegisterEventBus = true;
        // EventBus throws if this instance is already registered or has no subscriber methods, so
        // call this at most once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check skips unregistering when the flag was set but registration did
        // not complete.
        if (isRegisterEventBus && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
