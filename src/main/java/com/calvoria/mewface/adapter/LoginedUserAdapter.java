/*
 * Lists saved accounts, one row per LoginedUser showing its user name, with a delete icon on each
 * row.
 */
package com.calvoria.mewface.adapter;

import android.content.Context;
import android.view.View;

import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.db.LoginedUser;

import java.util.List;

public class LoginedUserAdapter extends BaseRecyclerAdapter<LoginedUser>{

    public LoginedUserAdapter(Context context, List<LoginedUser> list) {
        super(context, list, R.layout.layout_logined_user_item);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, final LoginedUser item, final int position, boolean isScrolling) {
        holder.setText(R.id.tv_account, item.getUserName());
        holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls delete on the entry itself first, then removes its row through the base
                // adapter's delete(position), using the position captured when the row was bound.
                item.delete();
                delete(position);
            }
        });
    }
}
