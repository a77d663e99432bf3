/*
 * Collects feedback text plus pictures taken with the camera or picked from the gallery. The
 * bitmaps list feeds a four-column grid whose last entry is the add-picture icon. Tapping the icon
 * opens ObtainPhotoDialog, whose two listeners start the camera or the gallery with separate
 * request codes. onActivityResult turns each result into a File, and addPic compresses it with
 * Luban into a cache subfolder, then inserts the decoded bitmap just before the icon. Tapping any
 * other picture asks for confirmation and removes it through the adapter, while afterTextChanged
 * enables the apply view only while the text field has text.
 */
package com.calvoria.mewface.ui.view.user_center;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welderel.basicframe.dialog.ObtainPhotoDialog;
import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.utils.BitmapUtil;
import com.welderel.basicframe.utils.IntentUtil;
import com.calvoria.mewface.R;
import com.calvoria.mewface.base.BaseRecyclerAdapter;
import com.calvoria.mewface.base.BaseRecyclerHolder;
import com.calvoria.mewface.base.MyBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedbackActivity extends MyBaseActivity implements TextWatcher{

    @BindView(R.id.rv_pic) public RecyclerView rv_pic;
    @BindView(R.id.ed_feedback) public EditText ed_feedback;
    @BindView(R.id.tv_apply) public TextView tv_apply;

    private ObtainPhotoDialog obtainPhotoDialog;
    /**
     * Given to picAdapter as its data list. The icon sits at index size()-1, so real pictures
     * occupy indexes 0 to size()-2.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private PicAdapter picAdapter;

    @Override
    public int contentView() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initDates() {

    }

    @Override
    public void initUI() {
        // The icon is added before the adapter is built, so it is the only entry at first and
        // stays last, because pictures are always inserted before it.
        bitmaps.add(BitmapUtil.drawable2Bitmap(getResources().getDrawable(R.mipmap.feedback_add_pic_icon)));
        ed_feedback.addTextChangedListener(this);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        obtainPhotoDialog = ObtainPhotoDialog.getDefaultDialog(this);
        obtainPhotoDialog.setTakeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file=new File(ObtainPhotoDialog.FilePath);
                if (file.exists()) {
                    file.delete();
                }
                // Request_Take marks a camera capture. The camera writes to the fixed
                // FilePath, so the previous capture there is removed first.
                startActivityForResult(IntentUtil.getCameraPhotoIntent(ObtainPhotoDialog.FilePath), ObtainPhotoDialog.Request_Take);
                obtainPhotoDialog.dismiss();
            }
        });
        obtainPhotoDialog.setChooseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request_Choose marks a gallery pick. onActivityResult matches on these two
                // codes.
                startActivityForResult(IntentUtil.pickPhotoIntent(), ObtainPhotoDialog.Request_Choose);
                obtainPhotoDialog.dismiss();
            }
        });

        picAdapter = new PicAdapter(this, bitmaps, R.layout.layout_feedback_pic_item);
        picAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // the last item is the "add picture" placeholder
                if(position == bitmaps.size() - 1)
                    obtainPhotoDialog.show();
                else{
                    // Any position other than the last is a real picture. Deletion waits for the
                    // positive button, and cancelling leaves the list unchanged.
                    new AlertDialog.Builder(getContext()).setMessage("确定删除吗？").setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    picAdapter.delete(position);
                                }
                            }).show();
                }
            }
        });
        // Four cells per row, and the icon takes one of them.
        rv_pic.setLayoutManager(new GridLayoutManager(this, 4));
        rv_pic.setAdapter(picAdapter);
    }

    @Override
    public void initFillView() {

    }

    @OnClick({R.id.tv_apply})
    public void onViewClick(View v){
        switch (v.getId()){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // A gallery pick carries the image Uri in data, and null data is skipped. A camera result
        // carries no Uri, so the fixed FilePath is read instead, and only when the result is
        // RESULT_OK.
        if(requestCode == ObtainPhotoDialog.Request_Choose){
            if(data != null){
                Uri uri = data.getData();
                // If the Uri can't be mapped to a file path, no picture is added.
                String path = getRealFilePath(getContext(), uri);
                if(path != null){
                    File file = new File(path);
                    addPic(file);
                }
            }
        } else if(requestCode == ObtainPhotoDialog.Request_Take && resultCode == RESULT_OK){
            File file = new File(ObtainPhotoDialog.FilePath);
            addPic(file);
        }

    }

    /**
     * Compression runs through Luban's callback. With ignoreBy(80), images of 80 KB or less are
     * kept as they are. The result only reaches the grid in onSuccess, so a failure leaves the
     * list unchanged and shows a toast.
     */
    private void addPic(File file){
        if(!EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            showToast("无法使用该功能，请授予该应用存储卡读写权限！");
            return;
        }
        // Compressed copies go to a subfolder of the app cache directory, created if it is
        // missing.
        String path = getCacheDir() + File.separator + "反馈";
        File dir = new File(path);
        if(!dir.exists())
            dir.mkdirs();
        Logs.v("qmjlog", "压缩存放文件：" + path);
        Luban.with(getContext()).load(file).ignoreBy(80).setTargetDir(path).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                Logs.v("qmjlog", "luban onSuccess");
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Inserting at size()-1 keeps the icon last. For example, with only the icon
                // present, [icon] becomes [picture, icon].
                bitmaps.add(bitmaps.size() - 1, bitmap);
                picAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                showToast("文件压缩失败：" + e.getMessage());
            }
        }).launch();
    }

    /**
     * Maps a Uri to a file path. A missing or file scheme gives the Uri's own path. A content
     * scheme queries the MediaStore DATA column and takes the first row. Any other scheme, a null
     * cursor, an empty result or a missing column gives null. The cursor is closed whenever the
     * query returns one.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s. Empty text disables apply and shows the gray
        // background; any text enables it and shows the login-button background.
        if(TextUtils.isEmpty(ed_feedback.getText())){
            tv_apply.setEnabled(false);
            tv_apply.setBackgroundResource(R.drawable.bac_btn_gray);
        } else{
            tv_apply.setEnabled(true);
            tv_apply.setBackgroundResource(R.drawable.slt_login_btn);
        }
    }

    /**
     * Draws each bitmap in the list, the trailing icon included, into the item's img1 view. Item
     * clicks are set from initUI.
     */
    private class PicAdapter extends BaseRecyclerAdapter<Bitmap>{

        public PicAdapter(Context context, List<Bitmap> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(BaseRecyclerHolder holder, Bitmap bitmap, int position, boolean isScrolling) {
            ImageView imageView = holder.itemView.findViewById(R.id.img1);
            imageView.setImageBitmap(bitmap);
        }
    }
}
