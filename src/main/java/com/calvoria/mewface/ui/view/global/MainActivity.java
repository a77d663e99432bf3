/*
 * Runs the main screen: a radio group switches among three tab fragments shown in one container,
 * and startup also starts push, asks about notification permission, and starts and binds the
 * update service. Two presenters fetch data: merchant auth info from initFillView and main-index
 * data on every resume. Their results are stored in GlobalCache and then announced over EventBus.
 * Once the update service connects, appUpdateCheck asks the server for the current version, and on
 * a mismatch executeUpdate offers a dialog and hands unforceUpdateListener to the service binder,
 * whose callbacks drive a progress dialog. Leaving with the back key takes two presses within 1.5
 * seconds.
 */
package com.calvoria.mewface.ui.view.global;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.utils.AndroidUtil;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.global.EventBusMsgType;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.MainIndexBean;
import com.calvoria.mewface.net.bean.MerAuthInfo;
import com.calvoria.mewface.net.bean.VersionBean;
import com.calvoria.mewface.presenter.presenter.MainIndexPresenter;
import com.calvoria.mewface.presenter.presenter.MerAuthInfoPresenter;
import com.calvoria.mewface.service.UpdateService;
import com.calvoria.mewface.ui.iview.MainIndexView;
import com.calvoria.mewface.ui.iview.MerAuthInfoView;
import com.calvoria.mewface.ui.view.fragment.MainFragment;
import com.calvoria.mewface.ui.view.fragment.NewsFragment;
import com.calvoria.mewface.ui.view.fragment.UserCenterFragment;

import java.util.SortedMap;
import java.util.TreeMap;

import me.jessyan.progressmanager.body.ProgressInfo;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends MyBaseActivity implements
        RadioGroup.OnCheckedChangeListener, MerAuthInfoView, MainIndexView {

    /**
     * Fragment now visible in fl_main; smartReplace hides it before showing the next tab and then
     * points it at the shown instance.
     */
    Fragment currentFragment;
    private MerAuthInfoPresenter merAuthInfoPresenter;
    private MainIndexPresenter mainIndexPresenter;
    /**
     * Time in ms of the last back press that only showed the exit toast; it starts at 0, so the
     * first press always takes the toast branch.
     */
    private long lastPress;

    @BindView(R.id.rg_main)
    public RadioGroup rg_main;

    @Override
    public int contentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initUI() {
        rg_main.setOnCheckedChangeListener(this);
        // The home tab is shown directly at start; later tab changes go through onCheckedChanged.
        smartReplace(new MainFragment());

        JPushInterface.init(getApplicationContext());

        checkNotifiPermission();

        //bind更新查询服务
        startService(new Intent(this, UpdateService.class));
        // startService keeps the service running on its own, while binding with BIND_AUTO_CREATE
        // delivers its binder to conn, whose onServiceConnected runs the first version check; the
        // binding is released in onDestroy.
        bindService(new Intent(this, UpdateService.class), conn, Service.BIND_AUTO_CREATE);

        // Each presenter reports back through this activity's view callbacks, merAuthInfo and
        // mainIndex below.
        merAuthInfoPresenter=new MerAuthInfoPresenter();
        merAuthInfoPresenter.attachView(this);

        mainIndexPresenter=new MainIndexPresenter();
        mainIndexPresenter.attachView(this);
    }

    @Override
    public void initFillView() {
        // The result arrives in merAuthInfo.
        merAuthInfoPresenter.getMerAuthInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the index data; the result
        // arrives in mainIndex.
        mainIndexPresenter.mainIndex();
    }

    @OnClick({})
    public void onViewClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void initDates() {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked radio button id to its tab fragment; any other id leaves the screen
        // unchanged.
        switch (i) {
            case R.id.rb_main:
                smartReplace(new MainFragment());
                break;
            case R.id.rb_msg:
                smartReplace(new NewsFragment());
                break;
            case R.id.rb_user_center:
                smartReplace(new UserCenterFragment());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with lastPress 8000, a press at 10000 has a gap of 2000 > 1500, so it
            // records 10000, shows the toast and consumes the key; a press at 11000 then has a gap
            // of 1000 and falls through to the default back handling, which leaves the activity.
            long press = System.currentTimeMillis() - lastPress;
            if (press > 1500L) {
                lastPress = System.currentTimeMillis();
                showToast("再按一次退出应用");
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Shows one tab fragment in fl_main, looked up by its class simple name: if a fragment with
     * that tag was already added, that instance is shown and the passed one is left unused, so
     * each tab keeps its state; otherwise the passed fragment is added under the tag. The previous
     * fragment is hidden, not removed.
     */
    public void smartReplace(Fragment fragment) {
        if (currentFragment == fragment) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Since the tag is the class name, at most one fragment per class is added to the
        // container.
        String TAG = fragment.getClass().getSimpleName();
        Fragment f = supportFragmentManager.findFragmentByTag(TAG);
        if (null != f) {
            transaction.show(f);
            currentFragment = f;
        } else {
            transaction.add(R.id.fl_main, fragment, TAG);
            transaction.show(fragment);
            currentFragment = fragment;
        }
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in initUI.
        unbindService(conn);
    }

    @Override
    public void merAuthInfo(MerAuthInfo authInfo) {
        // The cache is set before posting, so subscribers handling MerChantInfoUpdate already see
        // the new value in GlobalCache.
        GlobalCache.mMerAuthInfo=authInfo;
        EventBus.getDefault().post(EventBusMsgType.MerChantInfoUpdate);
    }

    @Override
    public void mainIndex(MainIndexBean mainIndexBean) {
        // Set before the MerMainIndex post for the same reason: subscribers read GlobalCache when
        // the event arrives.
        GlobalCache.mMainIndexBean=mainIndexBean;
        EventBus.getDefault().post(EventBusMsgType.MerMainIndex);
    }

    //======================更新逻辑==============================

    private UpdateService.UpdateBinder updateBinder;
    /**
     * Progress dialog for a running update; created lazily in onStart and kept afterwards so
     * executeUpdate can show it again while the service is still updating.
     */
    private ProgressDialog updateDialog;
    /**
     * Version number of the accepted update, set when the user taps the update button and used in
     * the dialog title.
     */
    private String newVersion;

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            // 更新管理器
            Logs.v("qmjlog", "onServiceConnected");
            // The cast requires the bound service to return an UpdateService.UpdateBinder.
            updateBinder = (UpdateService.UpdateBinder) arg1;

            appUpdateCheck(0);//进首页就检测一次新版本
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Cleared so executeUpdate and the update button skip calls into a disconnected
            // service.
            updateBinder = null;
        }
    };

    /**
     * 更新监听
     */
    private UpdateService.UpdateListener unforceUpdateListener = new UpdateService.UpdateListener() {
        @Override
        public void onStart() {
            // Dialog creation and display are posted to the UI thread, because they touch views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (updateDialog == null) {
                        updateDialog = new ProgressDialog(MainActivity.this);
                        updateDialog.setTitle("应用更新" + newVersion);
                        updateDialog.setMessage("更新完成后自动安装");
                        updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        updateDialog.setCanceledOnTouchOutside(false);
                    }
                    // Buttons are reset on each start: the negative one only dismisses the dialog
                    // and does not touch the service, and the positive one gets an empty label and
                    // no listener.
                    updateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "隐藏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDialog.dismiss();
                        }
                    });
                    updateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "", (DialogInterface.OnClickListener)null);
                    updateDialog.show();
                }
            });

        }

        @Override
        public void onProgress(ProgressInfo progressInfo) {
            // getPercent goes straight to setProgress on the horizontal dialog, whose default
            // maximum is 100.
            updateDialog.setProgress(progressInfo.getPercent());
        }

        @Override
        public void onFailure(String error) {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onAbort() {
        }
    };


    public void appUpdateCheck(final int type) {// 0 静默更新，1 提示版本情况
        final String id = AndroidUtil.getDeviceUUID(this);
        final String version = AndroidUtil.getAppVersion(this);
        Logs.v("qmjlog", "appid=" + id + ",version=" + version + ",imei=" + AndroidUtil.getDeviceId(this));
        // A TreeMap keeps keys sorted, and signStr is computed before it is inserted, so the
        // signature covers only appType; the device id and version are only logged, not sent.
        SortedMap<String,String> body=new TreeMap<>();
        body.put("appType","1");
        body.put("signStr", NetUtil.getSignStr(body));
        // The request runs on a new thread and the result is handled on the main thread; errors
        // and completion are ignored.
        NetUtil.getService()
                .versionCheck(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(VersionBean versionBean) {
                        // Any difference in the version string, older or newer, counts as an
                        // update: local 1.2.0 against server 1.2.1 calls executeUpdate, while
                        // equal strings only toast when type is 1.
                        if (!TextUtils.equals(version, versionBean.getVersionJson().getVersionNo())) {
                            executeUpdate(versionBean.getVersionJson());
                        } else if (type == 1) {
                            showToast("已经是最新版本");
                        }
                    }
                });
    }

    /**
     * 执行更新
     */
    private void executeUpdate(final VersionBean.VersionInfo versionInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Backslashes are stripped from the download URL, so escaped slashes such as \/
                // become /, and the result is stored in the static UpdateService.LoadApkUrl before
                // the user is asked.
                UpdateService.LoadApkUrl = versionInfo.getDownUrl().replaceAll("\\\\", "");
                // 已经在Service更新则弹出界面
                if (updateBinder != null && updateBinder.isUpdating() && updateDialog != null) {
                    updateDialog.show();
                    return;
                }
                new AlertDialog.Builder(getContext())
                        .setMessage("检测到新版本，是否更新")
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // If the service is not connected, the tap does nothing and the
                                // dialog stays open.
                                if (updateBinder != null) {
                                    newVersion = versionInfo.getVersionNo();
                                    updateBinder.update(unforceUpdateListener);
                                    dialogInterface.dismiss();
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    /**
     * 检查通知权限
     */
    private void checkNotifiPermission() {
        // If notifications are off, a dialog that can't be cancelled offers to open the app's
        // settings page.
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        boolean isOpened = managerCompat.areNotificationsEnabled();
        if (!isOpened) {
            new AlertDialog.Builder(this).setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    jumpNotificationPermission();
                }
            }).setNegativeButton("取消", null).setMessage("检测到您没有打开通知权限，这会影响到您了解更新进度，是否去打开？").setCancelable(false).show();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void jumpNotificationPermission() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and up opens the app details settings screen for this package, while the older
        // branch targets the settings app's InstalledAppDetails screen with the package as an
        // extra; both add FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }
        startActivity(localIntent);
    }


}
