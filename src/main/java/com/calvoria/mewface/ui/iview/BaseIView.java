/*
 * Base view contract extended by each view interface here: toasts, a wait dialog, activity jumps
 * and a Context.
 */
package com.calvoria.mewface.ui.iview;

import android.content.Context;

public interface BaseIView {

    public void showToast(String toastMsg);

    public void showWaitDialog();

    public void showWaitDialog(String msg);

    public void cancleWait();

    public void jumpAct(Class<?> target);

    public Context getContext();

}
