/*
 * Reports whether the user cancelled or confirmed a dialog shown through showDialog.
 */
package com.zenrotor.gamesdk.listener;

public interface OnDialogListener {
    void onCancel();

    void onConfirm();
}
