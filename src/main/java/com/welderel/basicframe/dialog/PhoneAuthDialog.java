/*
 * Dialog that asks for a code, with a title, a text input, and confirm and cancel buttons. init
 * builds it at 90% of screen width and keeps outside touches from closing it; cancel dismisses by
 * default. Callers set the title, attach a confirm handler and read the typed text with getCode.
 */
package com.welderel.basicframe.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welderel.basicframe.R;

public class PhoneAuthDialog extends MyDialog {

    private TextView tv_title, tv_sure, tv_cancle;
    private EditText ed_code;

    public PhoneAuthDialog(Context context) {
        super(context);
    }

    public PhoneAuthDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PhoneAuthDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_auth_phone_code_dialog, null);
        tv_title = view.findViewById(R.id.tv_title);
        ed_code = view.findViewById(R.id.ed_code);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidthWeight(90);
        // A touch outside no longer closes it; the back key still can.
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    public void setSureListener(View.OnClickListener listener){
        // There is no default handler, so tapping confirm does nothing until this is set.
        tv_sure.setOnClickListener(listener);
    }

    public void setCancleListener(View.OnClickListener listener){
        // Replaces the default dismiss handler, so the given listener must call dismiss itself if
        // the dialog should close.
        tv_cancle.setOnClickListener(listener);
    }

    public String getCode(){
        // Returns the raw text, possibly empty, with no trimming or checking.
        return ed_code.getText().toString();
    }
}
