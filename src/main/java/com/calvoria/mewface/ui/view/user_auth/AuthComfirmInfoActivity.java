/*
 * Lets the user check and correct a number and a name shown with a document image, then returns
 * the edited values to the caller. initDates reads the number, name and document type from the
 * intent and the image from AuthCache; initFillView sets title and hint by type and splits the
 * number into groups of four across up to six fields. The confirm button joins the groups and
 * returns them with RESULT_OK, and onDestroy clears the cached image.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welderel.basicframe.utils.ScreenUtils;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.MyBaseActivity;
import com.calvoria.mewface.cache.AuthCache;

public class AuthComfirmInfoActivity extends MyBaseActivity {

	@BindView(R.id.tv_name)
	public EditText tv_name;
	@BindView(R.id.tv_num1)
	public EditText tv_num1;
	@BindView(R.id.tv_num2)
	public EditText tv_num2;
	@BindView(R.id.tv_num3)
	public EditText tv_num3;
	@BindView(R.id.tv_num4)
	public EditText tv_num4;
	@BindView(R.id.tv_num5)
	public EditText tv_num5;
	@BindView(R.id.tv_num6)
	public EditText tv_num6;

	@BindView(R.id.view_line3)
	public View view_line3;
	@BindView(R.id.view_line4)
	public View view_line4;
	@BindView(R.id.view_line5)
	public View view_line5;
	@BindView(R.id.view_line6)
	public View view_line6;
	@BindView(R.id.view_name_line)
	public View view_name_line;

	@BindView(R.id.img_content)
	public ImageView img_content;
	@BindView(R.id.tv_title)
	public TextView tv_title;
	@BindView(R.id.tv_tip)
	public TextView tv_tip;

	/**
	 * The same keys name the input extras and the result extras returned on confirm.
	 */
	public static final String EXTRA_NUM = "num";
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_TYPE = "type";
	private String showNum;
	private String showName;
	private int infoType;

	private Bitmap showBitmap;

	@Override
	public void initUI() {
		// Width is the screen width minus 30 dp in pixels, and height keeps a 254:167 ratio; a
		// 1080 px screen at density 3 gives 990 by 650, as integer division truncates 650.9.
		int width = (int) ((ScreenUtils.getScreenWidth(this) - 30 * ScreenUtils.getScreenDensity(this)) / 1f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 167 * width / 254);
		img_content.setLayoutParams(params);
		// Fields two to six each get a watcher: when one is emptied, focus moves to the field
		// before it with the cursor at its end, so backspace carries on into the earlier group.
		// The first field has none.
		tv_num2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					tv_num1.requestFocus();
					tv_num1.setSelection(tv_num1.getText().length());
				}
			}
		});
		tv_num3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					tv_num2.requestFocus();
					tv_num2.setSelection(tv_num2.getText().length());
				}
			}
		});
		tv_num4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					tv_num3.requestFocus();
					tv_num3.setSelection(tv_num3.getText().length());
				}
			}
		});
		tv_num5.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					tv_num4.requestFocus();
					tv_num4.setSelection(tv_num4.getText().length());
				}
			}
		});
		tv_num6.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					tv_num5.requestFocus();
					tv_num5.setSelection(tv_num5.getText().length());
				}
			}
		});
	}

	@Override
	public void initDates() {
		showNum = getIntent().getStringExtra(EXTRA_NUM);
		showName = getIntent().getStringExtra(EXTRA_NAME);
		// A missing type defaults to 0, the front-of-ID-card title.
		infoType = getIntent().getIntExtra(EXTRA_TYPE, 0);
		// The bitmap comes through a static cache instead of the intent; onDestroy clears it.
		showBitmap = AuthCache.ConfirmInfo_Bitmap;
	}

	@Override
	public void initFillView() {
		// Types 0 and 1 are the ID card front and back, 2 a business licence, 3 a bank card and 4
		// an account-opening proof; other values leave title and hint unchanged.
		switch (infoType) {
			case 0:
				tv_title.setText("确认身份证正面信息");
				tv_tip.setText("请核对身份信息，如有误，请点击修改");
				break;
			case 1:
				tv_title.setText("确认身份证背面信息");
				tv_tip.setText("请核对身份信息，如有误，请点击修改");
				break;
			case 2:
				tv_title.setText("确认营业执照信息");
				tv_tip.setText("请核对注册号信息，如有误，请点击修改");
				break;
			case 3:
				tv_title.setText("确认银行卡信息");
				tv_tip.setText("请核对银行卡信息，如有误，请点击修改");
				break;
			case 4:
				tv_title.setText("确认开户证明信息");
				tv_tip.setText("请核对开户证明信息，如有误，请点击修改");
				break;
			default:
		}
		if (!TextUtils.isEmpty(showNum)){
			// Spaces are stripped first so grouping counts only the number's own characters.
			showNum = showNum.replaceAll(" ","");
			// Length rounded up to a multiple of four picks the first case: 18 characters give 4 +
			// 1 = 5 groups, so numPart is 20, field five gets characters 16 to 18 and fields four
			// to one get full groups. Lengths over 24 match no case and fill nothing.
			int numPart = showNum.length() / 4 + (showNum.length() % 4 == 0 ? 0 : 1);
			numPart = numPart * 4;
			// Fall through on purpose: each group of four digits fills its field and all earlier ones
			switch (numPart) {
				case 24:
					tv_num6.setText(showNum.substring(20));
					tv_num6.setVisibility(View.VISIBLE);
					view_line6.setVisibility(View.VISIBLE);
				case 20:
					// The end index is capped at the length, so only the last group used can be
					// shorter than four.
					tv_num5.setText(showNum.substring(16, showNum.length() <= 20 ? showNum.length() : 20));
					tv_num5.setVisibility(View.VISIBLE);
					view_line5.setVisibility(View.VISIBLE);
				case 16:
					tv_num4.setText(showNum.substring(12, showNum.length() <= 16 ? showNum.length() : 16));
					tv_num4.setVisibility(View.VISIBLE);
					view_line4.setVisibility(View.VISIBLE);
				case 12:
					tv_num3.setText(showNum.substring(8, showNum.length() <= 12 ? showNum.length() : 12));
					tv_num3.setVisibility(View.VISIBLE);
					view_line3.setVisibility(View.VISIBLE);
				case 8:
					// Only fields three to six and their lines are made visible here; fields one
					// and two keep their layout visibility.
					tv_num2.setText(showNum.substring(4, showNum.length() <= 8 ? showNum.length() : 8));
				case 4:
					tv_num1.setText(showNum.substring(0, showNum.length() <= 4 ? showNum.length() : 4));
				default:
			}
		}
		// The name row is shown only when a name was passed.
		if (!TextUtils.isEmpty(showName)){
			tv_name.setText(showName);
			tv_name.setVisibility(View.VISIBLE);
			view_name_line.setVisibility(View.VISIBLE);
		}
		if (showBitmap != null) {
			img_content.setImageBitmap(showBitmap);
		}
	}

	@Override
	public int contentView() {
		return R.layout.activity_auth_comfirm_info;
	}

	@OnClick({R.id.img_back, R.id.btn_sure})
	public void onViewClick(View v) {
		switch (v.getId()) {
			// Leaving by back sets no result, so the caller receives RESULT_CANCELED.
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_sure:
				String name = tv_name.getText().toString();
				// Joins the six fields in order; fields never filled add nothing, so the result
				// has no spaces.
				String num = tv_num1.getText().toString() + tv_num2.getText().toString() + tv_num3.getText().toString()
						+ tv_num4.getText().toString() + tv_num5.getText().toString() + tv_num6.getText().toString();
				Intent intent = new Intent();
				intent.putExtra(EXTRA_NAME, name);
				intent.putExtra(EXTRA_NUM,num);
				setResult(Activity.RESULT_OK,intent);
				finish();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops the cache holding the bitmap once this screen is
		// gone.
		AuthCache.ConfirmInfo_Bitmap = null;
	}


}
