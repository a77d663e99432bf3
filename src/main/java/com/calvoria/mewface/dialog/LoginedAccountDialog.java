/*
 * Shows the previously logged-in accounts stored in the local LitePal database as a list in a
 * dialog that appears from the bottom of the screen. A tapped row is passed to a caller-supplied
 * listener as the stored LoginedUser and its position.
 */
package com.calvoria.mewface.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.welderel.basicframe.dialog.MyDialog;
import com.calvoria.mewface.R;
import com.calvoria.mewface.adapter.LoginedUserAdapter;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.db.LoginedUser;

import java.util.List;

import org.litepal.LitePal;

public class LoginedAccountDialog extends MyDialog{

    private LoginedUserAdapter adapter;

    public LoginedAccountDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    public LoginedAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoginedAccountDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    public void init(Context context) {
        super.init(context);
        setContentView(R.layout.layout_dialog_logined_user);
        setWeight(100, 40);
        setGravity(Gravity.BOTTOM);//从底部出现

        // Fill the list only after the content view is set, because setDates looks up the
        // RecyclerView inside that layout.
        setDates();
    }

    private void setDates() {
        // Loads every stored LoginedUser row at once, with no ordering clause, so rows show in the
        // order the database returns them.
        List<LoginedUser> all = LitePal.findAll(LoginedUser.class);
        RecyclerView rvLoginedUser = findViewById(R.id.rv_logined_user);
        rvLoginedUser.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LoginedUserAdapter(getContext(), all);
        adapter.onAttachedToRecyclerView(rvLoginedUser);
        rvLoginedUser.setAdapter(adapter);
    }

    /**
     * Wraps the caller's listener so that a clicked position is resolved to the adapter's
     * LoginedUser. Call this only after init has created the adapter.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener){
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                onItemClickListener.onItemClick(adapter.getItem(position), position);
            }
        });
    }




    /**
     * Callback that receives the clicked stored account and its list position.
     */
    public interface OnItemClickListener{
        void onItemClick(LoginedUser bean, int position);
    }



}
