/*
 * Launch screen that fetches the public key and moves to login only once the key has arrived and
 * one second has passed. Each of the two events sets its own flag and calls flagJump, and
 * whichever comes second triggers the jump. Both flags change on the main thread, so the check
 * cannot interleave. If the key request fails or returns another code, only a toast is shown and
 * the screen stays.
 */
package com.calvoria.mewface.ui.view.login;

import com.welderel.basicframe.logs.Logs;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.GlobalCache;
import com.calvoria.mewface.net.NetUtil;
import com.calvoria.mewface.net.bean.PublicKeyBean;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动界面
 */
public class StartActivity extends MyBaseActivity {
    private boolean delayDone;
    private boolean publicKeyLoaded;

    @Override
    public void initUI() {
        getPublicKey();
        // Timer runs its task on a background thread, hence the hop to the UI thread below.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() { //与公钥回调同在主线程改判标志
                    @Override
                    public void run() {
                        delayDone=true; //计时运行结束
                        flagJump();
                    }
                });
            }
        },1000);
    }

    @Override
    public void initFillView() {

    }

    @Override
    public void initDates() {

    }

    private void getPublicKey(){ //获取公钥
        NetUtil.getService(true,"https://api.backend.example/web/").getPublicKey()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PublicKeyBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("初始化失败："+e.getMessage());
                    }

                    @Override
                    public void onNext(PublicKeyBean publicKeyBean) {
                        // Code 1 is the only success case; the key is stored in
                        // GlobalCache.PublicKey before the jump, so it is set by the time
                        // LoginActivity opens.
                        if (publicKeyBean.getCode()==1){
                            GlobalCache.PublicKey=publicKeyBean.getPublicKey();
                            Logs.v("devlog","key="+GlobalCache.PublicKey);
                            publicKeyLoaded=true;
                            flagJump();
                        }else {
                            showToast(publicKeyBean.getMsgbox());
                        }
                    }
                });
    }

    private void flagJump(){ //跳转
        // Example: a key arriving at 300 ms sets publicKeyLoaded and waits, then the timer at 1000
        // ms sees both flags and jumps. A key arriving at 1500 ms makes the timer's call do
        // nothing, and the key callback jumps instead.
        if (delayDone&&publicKeyLoaded){
            jumpAct(LoginActivity.class);
            finish();
        }
    }

    @Override
    public int contentView() {
        return R.layout.activity_start;
    }

}
