/*
 * Bottom sheet with two share options and a cancel that dismisses it. getDefaultDialog builds it
 * full-width at the screen bottom. Callers attach handlers to the two options with setWay1Listener
 * and setWay2Listener.
 */
package com.welderel.basicframe.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welderel.basicframe.R;

public class ShareWayDialog extends MyDialog {

	private TextView tv_way1;
	private TextView tv_way2;
	private TextView tv_cancle;

	public ShareWayDialog(Context context) {
		super(context);
	}

	public ShareWayDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected ShareWayDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static ShareWayDialog getDefaultDialog(Context context) {
		ShareWayDialog dialog = new ShareWayDialog(context, R.style.common_dialog);
		dialog.setWidthWeight(100);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}

	@Override
	public void init(Context context) {
		// Uses the dialog's own inflater, which is tied to the dialog's themed context.
		View view = getLayoutInflater().inflate(R.layout.layout_choose_share_way, null);
		tv_way1 = view.findViewById(R.id.tv_way1);
		tv_way2 = view.findViewById(R.id.tv_way2);
		tv_cancle = view.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
	}

	public void setWay1Listener(View.OnClickListener listener) {
		// No default handler: an option does nothing until this is set, and the dialog stays open
		// unless the listener dismisses it.
		tv_way1.setOnClickListener(listener);
	}

	public void setWay2Listener(View.OnClickListener listener) {
		tv_way2.setOnClickListener(listener);
	}

}
