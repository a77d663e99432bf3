/*
 * Opens the camera behind a surface view, decodes QR codes from its preview frames, and either
 * returns the text to the caller or sends it off for device binding. Once the surface exists the
 * camera starts previewing and an autofocus loop begins: each focus callback reposts a refocus one
 * second later for as long as previewing stays true. Each preview frame is rotated into an int
 * array and given to a QRCodeReader, and the first non-empty result stops preview and clears
 * previewing. With the OBTAIN_SN extra set the text goes back through setResult; otherwise the
 * presenter binds it, and bindResult offers to exit or to resume scanning.
 */
package com.calvoria.mewface.ui.view.main.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welderel.basicframe.logs.Logs;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.global.ConstUtil;
import com.calvoria.mewface.net.bean.BaseBean;
import com.calvoria.mewface.presenter.presenter.BindDevicePresenter;
import com.calvoria.mewface.ui.iview.BindDeviceView;
import com.calvoria.mewface.ui.view.main.collection.QrCodeActivity;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 扫描
 */
public class ScanDeviceActivity extends MyBaseActivity implements SurfaceHolder.Callback, BindDeviceView {

    @BindView(R.id.surfaceview)
    public SurfaceView surfaceview;
    @BindView(R.id.capture_container)
    public View capture_container;
    @BindView(R.id.capture_crop_view)
    public View capture_crop_view;
    @BindView(R.id.capture_scan_line)
    public ImageView capture_scan_line;

    /**
     * Null while no camera is held; set in surfaceCreated and cleared in releaseCamera.
     */
    private Camera mCamera;
    /**
     * Created in initScan on the calling thread's looper, and used only to post the delayed
     * refocus.
     */
    private Handler autoFocusHandler;
    private SurfaceHolder surfaceHolder;
    /**
     * Gates both the autofocus loop and result handling. It turns false when a code is accepted or
     * the camera is released, and true again when the camera opens or a dialog resumes preview.
     */
    private boolean previewing = true;
    /**
     * Runs one autofocus while still previewing. Its callback schedules the next run, so the two
     * loop about once a second until previewing turns false.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Reposts whether or not focusing succeeded; doAutoFocus checks previewing before each
            // new focus call.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };
    private BindDevicePresenter bindDevicePresenter;
    private boolean isObtainSn;//是否是获取SN

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The frame buffer is read as one byte per pixel over a w by h grid.
            Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
            final int w = size.width;  //宽度
            final int h = size.height;
            int[] rgb = new int[data.length];
            /* 矫正图片方向*/
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++)
                    rgb[x * h + h - y - 1] = data[x + y * w];
            }
            // Swaps the dimensions so the source below describes the rotated image, h wide and w
            // high.
            size.width = h;
            size.height = w;
            initCrop();
            RGBLuminanceSource source = new RGBLuminanceSource(size.width, size.height, rgb);
            // Binarizes the rotated frame with a global histogram and tries to read one QR code
            // from it.
            BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            Result result = null;
            try {
                result = reader.decode(bitmap);
                // previewing blocks frames that arrive after a result was accepted, so one code is
                // acted on only once.
                if (!TextUtils.isEmpty(result.getText()) && previewing) {
                    Logs.v("qmj", "result=" + result.getText());
                    previewing = false;
                    mCamera.stopPreview();
                    // When opened to fetch a serial number, the text is returned under SCAN_SN and
                    // the screen closes. Otherwise it goes to the presenter, whose answer arrives
                    // in bindResult.
                    if (isObtainSn) {
                        Intent intent = new Intent();
                        intent.putExtra(ConstUtil.SCAN_SN, result.getText());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        bindDevicePresenter.bindDevice(result.getText());
                    }
                }
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void initUI() {
        bindDevicePresenter = new BindDevicePresenter();
        bindDevicePresenter.attachView(this);
        initScan();
    }

    @Override
    public void initDates() {
        isObtainSn = getIntent().getBooleanExtra(ConstUtil.OBTAIN_SN, false);
    }

    /**
     * Sizes the crop frame to a square 70% of the screen width, registers this activity for
     * surface events and starts the scan-line animation. A display 1080 pixels wide gives a 756 by
     * 756 frame.
     */
    private void initScan() {
        autoFocusHandler = new Handler();
        Display d = getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) capture_crop_view.getLayoutParams();
        layoutParams.width = (int) (width * 0.7);
        layoutParams.height = (int) (width * 0.7);
        capture_crop_view.setLayoutParams(layoutParams);
        surfaceHolder = surfaceview.getHolder();
        surfaceHolder.addCallback(this);
        // Moves the line from the top of its parent to 95% of the parent's height and back, one
        // second each way, without end.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.95f);

        animation.setDuration(1000);// 动画持续时间
        animation.setRepeatCount(Animation.INFINITE);// 重复次数
        animation.setRepeatMode(Animation.REVERSE);// 反复模式
        capture_scan_line.startAnimation(animation);// 开始动画
    }

    @OnClick({R.id.img_back, R.id.tv_change_qr_code})
    public void onViewClick(View view) {
        // Back closes the scanner; the other button opens QrCodeActivity.
        switch (view.getId()) {
            case R.id.img_back: {
                finish();
            }
            break;
            case R.id.tv_change_qr_code: {
                jumpAct(QrCodeActivity.class);
            }
            break;
        }
    }

    private void initCrop() {
        int[] location = new int[2];
        capture_crop_view.getLocationInWindow(location); //扫描区域的ui与窗口左上角的距离

        int cropLeft = location[0];
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = capture_crop_view.getWidth();
        int cropHeight = capture_crop_view.getHeight();

        int containerWidth = capture_container.getWidth();//容器的实宽和高
        int containerHeight = capture_container.getHeight();

        int x = cropLeft * 1080 / containerWidth;
        int y = cropTop * 1920 / containerHeight;

        int width = cropWidth * 1080 / containerWidth;
        int height = cropHeight * 1920 / containerHeight;
    }

    /**
     * Looks up the id of the platform's internal status_bar_height dimension by reflection and
     * returns its pixel size. Any failure along the way gives 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Removes the preview callback and a pending refocus before release, so neither reaches the
     * camera once it is gone. Nulling mCamera makes repeat calls do nothing.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            previewing = false;
            autoFocusHandler.removeCallbacks(doAutoFocus);
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The camera is opened here because setPreviewDisplay needs a surface that already exists.
     * previewing is set before startPreview so the first frames are decoded and the autofocus loop
     * keeps going.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPictureSize(1920, 1080);
            mCamera.setParameters(parameters);
            // Rotates only the on-screen preview to portrait; the frame bytes stay unrotated,
            // which is why onPreviewFrame rotates them itself.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.setPreviewCallback(previewCb);
            previewing = true;
            mCamera.startPreview();
            mCamera.autoFocus(autoFocusCB);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // Camera.open() throws when the camera is refused or held by another app.
            e.printStackTrace();
            showToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Releases the camera as soon as the surface goes away; surfaceCreated opens it again if the
     * surface comes back.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public int contentView() {
        return R.layout.activity_scan_device;
    }

    @Override
    public void initFillView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases again in case the surface callback has not; releaseCamera does nothing once
        // mCamera is null.
        releaseCamera();
    }

    @Override
    public void bindResult(BaseBean bindDeviceBean) {
        // A code of 1 counts as success; any other code shows the message from getMsgbox. In both
        // dialogs the negative button closes the scanner and the positive one resumes scanning.
        if (bindDeviceBean.getCode() == 1) {
            new AlertDialog.Builder(this).setMessage("绑定成功!").setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).setPositiveButton("继续绑定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // previewing is set before startPreview so the first new frame is decoded.
                    // The refocus loop ended with the result, so it starts again here.
                    previewing = true;
                    mCamera.startPreview();
                    // Drops any refocus still queued before starting a new loop, so only one loop
                    // runs at a time.
                    autoFocusHandler.removeCallbacks(doAutoFocus);
                    mCamera.autoFocus(autoFocusCB);
                }
            }).show();
        } else new AlertDialog.Builder(this).setMessage(bindDeviceBean.getMsgbox()).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setPositiveButton("重新绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The same resume steps as after a successful bind, so scanning starts again with
                // the autofocus loop running.
                previewing = true;
                mCamera.startPreview();
                autoFocusHandler.removeCallbacks(doAutoFocus);
                mCamera.autoFocus(autoFocusCB);
            }
        }).show();
    }
}
