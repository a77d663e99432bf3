/*
 * A password input row whose eye image toggles between masked and plain text. init looks up the
 * child views, loads the default open and closed images, and wires the toggle. Every image setter
 * and every toggle calls updateImgPwd, which redraws the toggle from isOpen and switches the text
 * field's transformation. The field starts masked because isOpen starts false.
 */
package com.welderel.basicframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welderel.basicframe.R;

public class EditPwdLayout extends EditBaseLayout {

    private ImageView img_pwd;
    private Bitmap bitmapOpen;
    private Bitmap bitmapClose;

    /**
     * false means masked.
     */
    private boolean isOpen;

    public EditPwdLayout(Context context) {
        super(context);
        init();
    }

    public EditPwdLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditPwdLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public int initView() {
        return R.layout.layout_edit_pwd;
    }

    private void init() {
        img_icon = findViewById(R.id.img_icon);
        editText = findViewById(R.id.ed_text);
        // img_pwd and editText have to be found before the setters below, because each setter
        // calls updateImgPwd, which uses both views.
        img_pwd = findViewById(R.id.img_pwd);

        setImgPwdOpen(R.mipmap.bm);
        setImgPwdClose(R.mipmap.byj);
        updateImgPwd();

        img_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOpen = !isOpen;
                updateImgPwd();
            }
        });
    }

    private void updateImgPwd() {
        if (isOpen) {
            img_pwd.setImageBitmap(bitmapOpen);
            // HideReturnsTransformationMethod shows the characters; PasswordTransformationMethod
            // masks them.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            img_pwd.setImageBitmap(bitmapClose);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The cursor is placed at the end of the current text after each switch.
        editText.setSelection(editText.getText().toString().length());
    }

    public void setImgPwdOpen(int id) {
        // The resource is decoded into a new bitmap on every call.
        bitmapOpen = BitmapFactory.decodeResource(getResources(), id);
        updateImgPwd();
    }

    public void setImgPwdOpen(Bitmap bitmap) {
        this.bitmapOpen = bitmap;
        updateImgPwd();
    }

    public void setImgPwdClose(int id) {
        bitmapClose = BitmapFactory.decodeResource(getResources(), id);
        updateImgPwd();
    }

    public void setImgPwdClose(Bitmap bitmap) {
        this.bitmapClose = bitmap;
        updateImgPwd();
    }
}
