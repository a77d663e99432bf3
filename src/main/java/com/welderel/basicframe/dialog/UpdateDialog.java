/*
 * Update prompt with a title, a message, up to three buttons and a download progress bar. init
 * inflates the layout at 90% of screen width. Each set*Button call sets a label and a handler and
 * hides the button when the label is empty. max sets the total, and setProgress shows the count as
 * "current/max" and as a whole percent.
 */
package com.welderel.basicframe.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welderel.basicframe.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UpdateDialog extends MyDialog {

    private TextView tv_title, tv_msg, tv_neutral, tv_negative, tv_positive, tv_progress, tv_progress1;
    private ProgressBar progressBar;
    /**
     * The initializer runs after the super constructor and init, which does no harm because init
     * never writes maxProgress; 100 stays the total until max is called.
     */
    private int maxProgress = 100, curProgress;

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_update_dialog, null);
        tv_title = view.findViewById(R.id.tv_title);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_progress = view.findViewById(R.id.tv_progress);
        tv_progress1 = view.findViewById(R.id.tv_progress1);
        tv_neutral = view.findViewById(R.id.tv_neutral);
        tv_negative = view.findViewById(R.id.tv_negative);
        tv_positive = view.findViewById(R.id.tv_positive);
        progressBar = view.findViewById(R.id.progress);
        setContentView(view);
        setWidthWeight(90);
    }

    public void setTitle(String msg) {
        tv_title.setText(msg);
    }

    public void setMessage(String msg) {
        tv_msg.setText(msg);
    }

    public void setPositiveButton(String msg, View.OnClickListener listener) {
        tv_positive.setText(msg);
        tv_positive.setOnClickListener(listener);
        // A null or empty label hides the button, so passing "" removes that option.
        tv_positive.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    public void setNeutralButton(String msg, View.OnClickListener listener) {
        tv_neutral.setText(msg);
        tv_neutral.setOnClickListener(listener);
        tv_neutral.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    public void setNegativeButton(String msg, View.OnClickListener listener) {
        tv_negative.setText(msg);
        tv_negative.setOnClickListener(listener);
        tv_negative.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    public void max(int max) {
        // Keeps the text labels and the bar on the same total; the value must be nonzero, since
        // setProgress divides by it.
        maxProgress = max;
        progressBar.setMax(max);
    }

    @SuppressLint("SetTextI18n")
    public void setProgress(int progress) {
        curProgress = progress;
        tv_progress1.setText(curProgress + "/" + maxProgress);
        // Rounds down: with max 300 and progress 125, 12500/300 = 41.67 gives 41, so the labels
        // read "125/300" and "41%". A max of 0 makes divide throw ArithmeticException.
        int percent = new BigDecimal(curProgress).multiply(new BigDecimal(100))
                .divide(new BigDecimal(maxProgress), 0, RoundingMode.DOWN).intValue();
        // The bar takes the raw progress, which it scales against the max given to it in max().
        progressBar.setProgress(progress);
        tv_progress.setText(percent + "%");
    }

}
