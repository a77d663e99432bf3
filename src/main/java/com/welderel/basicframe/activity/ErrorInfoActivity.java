/*
 * Shows an error report and lets the user share a screenshot of it through the WX SDK. onCreate
 * reads the report text from the INFO_EXTRA intent extra and puts the device maker, model and app
 * version above it. It also wires the title's right-hand button to capture the scroll view as a
 * bitmap. shareImage wraps that bitmap in a media message with a 150x150 PNG thumbnail built by
 * bmpToByteArray, and sends it with a transaction id from buildTransaction.
 */
package com.welderel.basicframe.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.welderel.basicframe.R;
import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.utils.AndroidUtil;
import com.welderel.basicframe.utils.ScreenUtils;
import com.welderel.basicframe.view.TitleLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ErrorInfoActivity extends AppCompatActivity {

    public static final String INFO_EXTRA = "error_info";

    private NestedScrollView scrollView;

    /**
     * Scene value set on every share request that shareImage builds.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_info);
        // If the extra is absent, msg is null and the string concatenation below shows it as
        // "null".
        String msg = getIntent().getStringExtra(INFO_EXTRA);
        TitleLayout title = findViewById(R.id.tl_error_info);
        TextView tv = findViewById(R.id.tv_error_info);
        scrollView = findViewById(R.id.scrollView);
        title.setTitle("错误信息页面");
        title.setTitleRight("截屏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scrollView is assigned in onCreate before any click can run, so it is set here.
                Bitmap bitmap = ScreenUtils.getScrollViewBitmap(scrollView);
                shareImage(bitmap);
            }
        });
        Logs.v("qmj","app error msg="+msg);
        // Puts manufacturer, model, app version and report on separate lines.
        tv.setText(Build.MANUFACTURER+"\n"+Build.MODEL+"\n"+ AndroidUtil.getAppVersion(this)+"\n"+msg);
    }

    private void shareImage(Bitmap bitmap){
        IWXAPI mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // Both sides are scaled to 150 regardless of aspect ratio, so a tall screenshot is
        // squashed in the thumbnail; the full-size bitmap still goes in imgObj.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, false);

        // Passing true recycles only the thumbnail; the captured bitmap is left alone because
        // imgObj still refers to it.
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefix plus the current millis gives a per-request id.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        mApi.sendReq(req);
    }

    /**
     * 将Bitmap压缩为PNG字节数组，needRecycle为true时回收原图
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes only after compress has written every byte, so the returned array stays
        // valid.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null type yields just the millis string; otherwise type is prepended, so "img" gives "img"
     * followed by the millis. Two calls in the same millisecond get the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Writes the bitmap compressed as PNG at quality 90 to a file named bitName plus ".jpg" in a
     * renji folder under the app's external files dir, creating missing folders first. Returns a
     * file Uri, or null when an I/O step throws.
     */
    private Uri saveBitmap(Bitmap bitmap,String bitName){
        FileOutputStream fileOutputStream = null;
        try {
            String fileName = getExternalFilesDir(null).getAbsolutePath()+"/renji/"+bitName+".jpg";
            File file = new File(fileName);
            if (!file.exists()){
                File fileParent = file.getParentFile();
                if (!fileParent.exists()){
                    fileParent.mkdirs();
                }
                file.createNewFile();
            }

            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG,90,fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
