/*
 * Shows one confirm/cancel alert at a time, kept in a static field; showDialog releases any
 * earlier dialog first.
 */
package core.base.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrotor.gamesdk.listener.OnDialogListener;

/**
 * The SDK's confirm/cancel dialog (the exit dialog).
 */
public class DialogUtil {
    /**
     * Holds the dialog currently shown, or null after release.
     */
    private static AlertDialog dialog;

    public static void showDialog(Activity activity, String title, final OnDialogListener listener) {
        release();
        // A dialog that is not cancelable closes only through its two buttons, and AlertDialog
        // dismisses itself after either one. The listener must be non-null, because both buttons
        // call it without a check.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(title)
                .setCancelable(false)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Does nothing when no dialog is held. Otherwise it dismisses the dialog and clears the field.
     */
    public static void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
