/*
 * Bottom sheet offering "choose" and "take" photo actions, plus a cancel that dismisses it. init
 * inflates the layout and keeps the two action views. Callers attach handlers with
 * setChooseListener and setTakeListener, which also make each view visible. Request_Choose and
 * Request_Take give callers two distinct request codes, and FilePath gives a fixed path on
 * external storage.
 */
package com.welderel.basicframe.dialog;

import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welderel.basicframe.R;

public class ObtainPhotoDialog extends MyDialog {

	public static final int Request_Choose = 9834;
	/**
	 * Evaluates to 9835, one above Request_Choose, so the two codes never clash.
	 */
	public static final int Request_Take = Request_Choose + 1;
	/**
	 * Evaluated once, when the class loads.
	 */
	public static final String FilePath = Environment.getExternalStorageDirectory().getPath() + "/temp.png";

	/**
	 * Assigned in init during construction; having no initializer keeps them from being reset
	 * after the super constructor returns.
	 */
	public TextView tv_choose, tv_take;

	public ObtainPhotoDialog(Context context) {
		super(context);
	}

	public ObtainPhotoDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected ObtainPhotoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static ObtainPhotoDialog getDefaultDialog(Context context) {
		ObtainPhotoDialog dialog = new ObtainPhotoDialog(context, R.style.common_dialog);
		dialog.setWidthWeight(100);
		// setWidthWeight(100) maps to FILL_PARENT, so the dialog spans the full width, wraps its
		// height and sits at the screen bottom.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}

	@Override
	public void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_obtain_photo_dialog, null);
		tv_choose = view.findViewById(R.id.tv_choose);
		tv_take = view.findViewById(R.id.tv_take);
		view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
	}

	public void setChooseListener(View.OnClickListener listener) {
		// The view is made visible only once a handler is given.
		tv_choose.setVisibility(View.VISIBLE);
		tv_choose.setOnClickListener(listener);
	}

	public void setTakeListener(View.OnClickListener listener) {
		tv_take.setVisibility(View.VISIBLE);
		tv_take.setOnClickListener(listener);
	}
}
