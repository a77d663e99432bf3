/*
 * Receives the dialog's step advances and its final array of picked indexes.
 */
package com.welderel.basicframe.view.DLLMultiChooseDialog;

public interface OnSwitchListener {

    void onSwitch(int newChooseIndex, int oldChooseTitle);

    void onComplete(int[] index);
}
