/*
 * RecyclerView holder that keeps the item view and a context. Its setters look up a child by id on
 * every call, then set text, an image from a URL through Glide, an image resource, or a click
 * listener.
 */
package com.calvoria.mewface.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    /**
     * This public field hides the same-named field of RecyclerView.ViewHolder, and both refer to
     * the view passed to the constructor.
     */
    public View itemView;
    public Context context;
    public BaseRecyclerHolder(@NonNull Context context,View itemView) {
        super(itemView);
        this.context=context;
        this.itemView=itemView;
    }



    public static BaseRecyclerHolder getRecyclerHolder(Context context, View itemView){
        return new BaseRecyclerHolder(context,itemView);
    }

    /**
     * The id must exist inside this item and be a TextView; the lookup is repeated on every call,
     * with no caching.
     */
    public void setText(int id,String text){
        ((TextView)itemView.findViewById(id)).setText(text);
    }

    public void setImageByUrl(int id,String url){
        ImageView im= itemView.findViewById(id);
        // Glide loads are tied to the context held by this holder.
        Glide.with(this.context).load(url).into(im);
    }

    public void setImageByResouce(int id,int res){
        ImageView im= itemView.findViewById(id);
        im.setImageResource(res);
    }

    public void setOnClickListener(int id,View.OnClickListener listener){
        itemView.findViewById(id).setOnClickListener(listener);
    }

}
