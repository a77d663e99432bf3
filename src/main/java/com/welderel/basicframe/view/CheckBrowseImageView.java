/*
 * An image view that opens its current image in a MyDialog when tapped. Each image setter passes
 * the image to the superclass, remembers it, and discards any dialog already built. onClick builds
 * the dialog lazily from whichever source is stored and shows it. If no image was ever set, a tap
 * does nothing.
 */
package com.welderel.basicframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.welderel.basicframe.dialog.MyDialog;

/**
 * 查看大图
 */

public class CheckBrowseImageView extends AppCompatImageView implements View.OnClickListener {

    /**
     * Each setter sets one of these four sources and clears the other three, so at most one is
     * non-empty at a time.
     */
    private MyDialog showDialog;
    private Bitmap bitmap;
    private Drawable drawable;
    private int resId;
    private Uri uri;

    public CheckBrowseImageView(Context context) {
        super(context);
        init();
    }

    public CheckBrowseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckBrowseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The view is its own click listener, so a later setOnClickListener call by a user
        // replaces the enlarge behaviour.
        setOnClickListener(this);
    }

    /**
     * The dialog is built on the first click that finds an image, and is then reused on every
     * later click until a setter changes the image.
     */
    @Override
    public void onClick(View view) {
        if (showDialog == null) {
            ImageView img_browse = new ImageView(getContext());
            // The source is checked in a fixed order: bitmap, then resource, then URI, then
            // drawable. A resId of 0 counts as unset.
            if (bitmap != null) {
                img_browse.setImageBitmap(bitmap);
            } else if (resId != 0) {
                img_browse.setImageResource(resId);
            } else if (uri != null) {
                img_browse.setImageURI(uri);
            } else if (drawable != null) {
                img_browse.setImageDrawable(drawable);
            } else {
                // Nothing was set, so there is no dialog to build and the tap is ignored.
                return;
            }
            showDialog = new MyDialog(getContext());
            showDialog.setContentView(img_browse);
        }
        showDialog.show();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        // Dropping the dialog makes the next click rebuild it from the new bitmap instead of
        // showing the old image.
        this.showDialog = null;
        this.drawable = null;
        this.resId = 0;
        this.uri = null;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        this.drawable = drawable;
        this.showDialog = null;
        this.bitmap = null;
        this.resId = 0;
        this.uri = null;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.resId = resId;
        this.showDialog = null;
        this.drawable = null;
        this.bitmap = null;
        this.uri = null;
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        this.uri = uri;
        this.showDialog = null;
        this.drawable = null;
        this.bitmap = null;
        this.resId = 0;
    }
}
