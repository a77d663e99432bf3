/*
 * Builds one screen that tries out the library's input layouts and dialogs. onCreate sets up the
 * three edit layouts and makes this activity the click listener of six buttons, and onClick
 * chooses an action by the clicked view's id. Each dialog callback, or the unzip step, reports by
 * setting the text of tv_result. The update dialog keeps its progress in the downloaded field,
 * which is reset each time that dialog opens.
 */
package com.welderel.basicframe.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welderel.basicframe.R;
import com.welderel.basicframe.dialog.ObtainPhotoDialog;
import com.welderel.basicframe.dialog.PhoneAuthDialog;
import com.welderel.basicframe.dialog.ShareWayDialog;
import com.welderel.basicframe.dialog.UpdateDialog;
import com.welderel.basicframe.utils.IntentUtil;
import com.welderel.basicframe.utils.ZipUtil;
import com.welderel.basicframe.view.DLLMultiChooseDialog.DLLChooseListInstance;
import com.welderel.basicframe.view.DLLMultiChooseDialog.DLLMultiChooseDialog;
import com.welderel.basicframe.view.DLLMultiChooseDialog.OnSwitchListener;
import com.welderel.basicframe.view.EditAuthcodeLayout;
import com.welderel.basicframe.view.EditPwdLayout;
import com.welderel.basicframe.view.EditTextLayout;

import java.io.File;
import java.util.Arrays;

/**
 * 示例页面
 * Uses each part of the library once: the secure keyboard fields and the other views are declared
 * in bf_activity_example, and each button opens one dialog or runs the zip helper. Results are
 * written to bf_ex_result.
 */
public class ExampleActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The single place where every action shows its outcome.
     */
    private TextView tv_result;
    /**
     * The send-code callback reaches the layout through this field.
     */
    private EditAuthcodeLayout edit_code;
    /**
     * Progress of the update dialog, counted in units of its maximum, 120.
     */
    private int downloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf_activity_example);
        tv_result = findViewById(R.id.bf_ex_result);

        EditTextLayout edit_text = findViewById(R.id.bf_ex_edit_text);
        edit_text.setIcon(R.mipmap.bm);
        edit_text.setHint("用户名");
        EditPwdLayout edit_pwd = findViewById(R.id.bf_ex_edit_pwd);
        edit_pwd.setHint("密码");
        edit_code = findViewById(R.id.bf_ex_edit_code);
        edit_code.setHint("验证码");
        edit_code.setAuthText("获取");
        // On a send-code tap, runAlert is given 60 and a formatter that turns a number into button
        // text, so that 42 becomes "42s".
        edit_code.setSendCodeEvent(new EditAuthcodeLayout.SendCodeEvent() {
            @Override
            public void sendCode() {
                edit_code.runAlert(ExampleActivity.this, 60, new EditAuthcodeLayout.ProcessText() {
                    @Override
                    public String onProcess(int alert) {
                        return alert + "s";
                    }
                });
            }
        });

        // Each id has to exist in bf_activity_example; otherwise findViewById returns null and
        // setOnClickListener throws.
        int[] buttons = {R.id.bf_ex_phone_auth, R.id.bf_ex_share, R.id.bf_ex_update, R.id.bf_ex_photo,
                R.id.bf_ex_multi_choose, R.id.bf_ex_unzip};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bf_ex_phone_auth) {
            // The sure button copies the entered code into tv_result and closes the dialog.
            final PhoneAuthDialog dialog = new PhoneAuthDialog(this, R.style.common_dialog);
            dialog.setTitle("短信验证码");
            dialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_result.setText(dialog.getCode());
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.bf_ex_share) {
            // Each share option writes its own label and closes the dialog.
            final ShareWayDialog dialog = ShareWayDialog.getDefaultDialog(this);
            dialog.setWay1Listener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_result.setText("way1");
                    dialog.dismiss();
                }
            });
            dialog.setWay2Listener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_result.setText("way2");
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.bf_ex_update) {
            final UpdateDialog dialog = new UpdateDialog(this, R.style.common_dialog);
            dialog.setTitle("发现新版本");
            dialog.setMessage("1.1");
            dialog.max(120);
            // Reset each time so a new dialog starts at 0, not where the last one stopped.
            downloaded = 0;
            dialog.setProgress(downloaded);
            // Each tap stands for a downloaded part of 37 units.
            dialog.setPositiveButton("下载", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Capped at the maximum: successive taps give 37, 74, 111, then 120, and
                    // further taps stay at 120.
                    downloaded = Math.min(120, downloaded + 37);
                    dialog.setProgress(downloaded);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.bf_ex_photo) {
            final ObtainPhotoDialog dialog = ObtainPhotoDialog.getDefaultDialog(this);
            dialog.setChooseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pick and the capture use the dialog's two request codes, so their
                    // results can be told apart.
                    startActivityForResult(IntentUtil.pickPhotoIntent(), ObtainPhotoDialog.Request_Choose);
                    dialog.dismiss();
                }
            });
            dialog.setTakeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The camera writes to a file:// uri, which the default VM policy refuses.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    startActivityForResult(IntentUtil.getCameraPhotoIntent(ObtainPhotoDialog.FilePath), ObtainPhotoDialog.Request_Take);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.bf_ex_multi_choose) {
            // Two lists: "省" with two entries and "市" with three.
            DLLMultiChooseDialog dialog = new DLLMultiChooseDialog(this);
            dialog.putDllChooses(new DLLChooseListInstance(this, "省", Arrays.asList("甲省", "乙省")),
                    new DLLChooseListInstance(this, "市", Arrays.asList("一市", "二市", "三市")));
            dialog.setCompleteListener(new OnSwitchListener() {
                @Override
                public void onSwitch(int newChooseIndex, int oldChooseTitle) {
                }

                @Override
                public void onComplete(int[] index) {
                    // Whatever array onComplete receives is shown through Arrays.toString.
                    tv_result.setText(Arrays.toString(index));
                }
            });
            dialog.show();
        } else if (id == R.id.bf_ex_unzip) {
            // Files are extracted into bf_example under the app's private files directory.
            File target = new File(getFilesDir(), "bf_example");
            if (ZipUtil.unzipFromAssets(this, "bf_example.zip", target.getPath(), true)) {
                // Names are sorted so that the joined text does not depend on the order the file
                // system returns; for example, b.txt and a.txt show as "a.txt,b.txt".
                String[] names = target.list();
                Arrays.sort(names);
                tv_result.setText(TextUtils.join(",", names));
            } else {
                tv_result.setText("解压失败");
            }
        }
    }
}
