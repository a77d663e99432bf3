/*
 * Title bar view that inflates its layout into itself and looks up the back icon, the title text
 * and the right-hand text. By default the back icon finishes the hosting Activity. The setters
 * change the title, show the right-hand button with a listener, replace the back action or hide
 * the icon.
 */
package com.welderel.basicframe.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welderel.basicframe.R;

/**
 * 标题栏：左侧返回键、居中标题、右侧文字按钮
 * The title can be set in XML with the title attribute. Until setOnBackClickListener is called,
 * the back button finishes the Activity that hosts the view.
 */
public class TitleLayout extends RelativeLayout {

    private ImageView img_back;
    private TextView tv_title;
    private TextView tv_right;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as root and attached, so its children become
        // children of this RelativeLayout. The findViewById calls that follow depend on that.
        LayoutInflater.from(context).inflate(R.layout.bf_layout_title, this);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.bf_tv_title_text);
        tv_right = findViewById(R.id.bf_tv_title_right);
        // attrs is null when the view is built in code, so only XML can set the title here.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
            tv_title.setText(array.getString(R.styleable.TitleLayout_title));
            // recycle hands the TypedArray back for reuse, so it must come after all reads.
            array.recycle();
        }
        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext may be a wrapper around the Activity, such as a ContextThemeWrapper,
                // so it is unwrapped instead of cast directly.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Walks down the chain of base contexts until it finds an Activity. An application context
        // ends the loop with null, and then a back click does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 显示右侧文字按钮
     */
    public void setTitleRight(String text, View.OnClickListener listener) {
        tv_right.setText(text);
        tv_right.setOnClickListener(listener);
        // Visibility is set only here, so until the first call the text keeps whatever visibility
        // the layout gives it.
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * 替换默认的返回动作(关闭页面)
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        // This replaces the default listener that finishes the Activity.
        img_back.setOnClickListener(listener);
    }

    public void setBackVisibility(int visibility) {
        img_back.setVisibility(visibility);
    }
}
