/*
 * Builds the update dialog in code. The dialog and its progress bar are kept in static fields so
 * that setProgress can move the bar from download callbacks. showDialog first dismisses any
 * earlier dialog, and dismissDialog clears both fields, after which setProgress does nothing.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The update dialog: the update message and an update button. A tap on the button hides it,
 * shows a progress bar (0-100) and calls OnDownListener.down(), which starts the download.
 */
public class DialogSDKUpdateUtil {

    /**
     * Static fields allow one update dialog at a time; a new showDialog replaces the old one.
     */
    private static AlertDialog dialog;
    private static ProgressBar progressBar;

    public interface OnDownListener {
        void down();
    }

    public static void showDialog(Activity activity, String msg, final OnDownListener listener) {
        // The earlier dialog and bar are released before the fields are reassigned, so an old
        // dialog is never left showing without a reference.
        dismissDialog();
        int pad = MetricUtil.getDip(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(activity);
        message.setText(msg);
        message.setTextColor(Color.BLACK);
        message.setTextSize(16);
        layout.addView(message);

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // With max 100, progress is a percent: setProgress(45) fills 45% of the bar.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final Button down = new Button(activity);
        down.setText("立即更新");
        down.setGravity(Gravity.CENTER);
        layout.addView(down);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden before the listener runs, so a second tap cannot start
                // another download.
                down.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.down();
                }
            }
        });

        // A dialog that is not cancelable ignores back presses and outside taps; only
        // dismissDialog closes it.
        dialog = new AlertDialog.Builder(activity).setTitle("版本更新").setView(layout).setCancelable(false).create();
        dialog.show();
    }

    public static void setProgress(int progress) {
        if (progressBar != null) {
            // ProgressBar clamps values outside 0 to 100 to the nearest end.
            progressBar.setProgress(progress);
        }
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Both fields are cleared even when the dialog was no longer showing.
        dialog = null;
        progressBar = null;
    }
}
