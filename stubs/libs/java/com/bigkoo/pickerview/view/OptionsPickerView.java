/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), written from the app's
 * callers; not the real library. Instead of a wheel it shows the entries as a list in a dialog; a tap on
 * an entry closes the dialog and calls the OnOptionsSelectListener with that entry's index (0, 0 for the
 * unused second and third columns).
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row gets the centre text colour and size, not only the selected entry as in the library's
 * wheel, which has a centre. The divider colour becomes a 1-pixel line between rows, set only
 * after show() because the dialog's list exists only then.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int dividerColor;
    private final int textColorCenter;
    private final int contentTextSize;
    private final List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
    }

    public void setPicker(List<T> options) {
        items.clear();
        if (options != null) items.addAll(options);
    }

    public void show() {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(textColorCenter);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                return tv;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        ListView listView = dialog.getListView();
        if (listView != null) {
            listView.setDivider(new ColorDrawable(dividerColor));
            listView.setDividerHeight(1);
        }
    }
}
