/*
 * Base fragment that inflates the layout from getContentViewId(), binds views with ButterKnife,
 * then calls initView and returns the inflated view. It offers the same navigation shortcuts,
 * toast and reusable progress dialog as the activity base, and the dialog is dismissed in
 * onDestroy.
 */
package com.calvoria.mewface.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welderel.basicframe.logs.Logs;
import com.welderel.basicframe.utils.ToastTools;

public abstract class BaseFragment extends Fragment {

    private static final Object lock = new Object();

    public abstract int getContentViewId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentViewId(), container, false);
        // Binding happens before initView, so the bound fields are already set when initView runs.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void jumpApp(Class cls) {
        jumpAct(cls);
    }

    public void jumpAct(Class<?> cls) {
        // getContext() is null while the fragment is detached, so these helpers need an attached
        // fragment.
        Intent intent = new Intent(getContext(), cls);
        startActivity(intent);
    }

    public void jumpAct(int flag, Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        intent.setFlags(flag);
        startActivity(intent);
    }

    public void jumpActForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(getContext(), cls);
        startActivityForResult(intent, requestCode);
    }


    public void showToast(final String tips) {
        // Posts to the UI thread so callers may be on background threads; getActivity() is
        // dereferenced, so the fragment must be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastTools.showToast(getActivity(),tips );
            }
        });

    }


    private ProgressDialog waitDialog;

    public void showWaitDialog() {
        showWaitDialog("\u6b63\u5728\u5904\u7406...");
    }

    public void showWaitDialog(String tips) {
        if (waitDialog == null) {
            // Built once against the current context and reused, with a new message on each call.
            waitDialog = new ProgressDialog(getContext());
            waitDialog.setCanceledOnTouchOutside(false);
        }
        waitDialog.setMessage(tips);
        waitDialog.show();
    }

    public void cancleWait() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logs.v("qmjlog",getClass().getName()+" onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logs.v("qmjlog",getClass().getName()+" onPause");
    }

    @Override
    public void onDestroy() {
        // Dismisses before the base teardown, and does nothing when no dialog was ever created.
        cancleWait();
        super.onDestroy();
    }
}
