/*
 * View with two outcome callbacks: onSuccess, or onError with a message.
 */
package com.calvoria.mewface.ui.iview;

public interface SendcodeView extends BaseIView {

    void onSuccess();

    void onError(String msg);

}
