/*
 * Converts density-independent sizes to pixels, sizes and styles the current activity window
 * against the display's shorter side, formats second-based timestamps as text, and switches an
 * activity to a translucent window. The members are static and independent of each other, except
 * that setWindowDisplayMode uses dip2px for its height rule; translucentActivity reaches into
 * Activity by reflection and swallows any failure.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 作用：获取手机度量
 */
public class MetricUtil {
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 2.625 gives
     * 7.875 + 0.5 = 8.375, so 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Unlike dip2px this truncates the framework's float result, so the same 3dp at density 2.625
     * yields 7 rather than 8.
     */
    public static int getDip(Context ctx, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, ctx.getResources().getDisplayMetrics());
    }

    public static void setWindowDisplayMode(Activity ctx, int dpheight, float heightratio, float widthratio, int gravity) {
        Display disp = ctx.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        // The shorter display side is the reference for both dimensions; a 1080x2340 portrait
        // screen takes the else branch and uses the width, 1080.
        if (disp.getHeight() < disp.getWidth()) {
            // The requested height is used only if it fits below that side: 300dp at density 3 is
            // 900, less than 1080, so the height is 900; otherwise the height is the side times
            // heightratio.
            if (dip2px(ctx, dpheight) < disp.getHeight()) {
                lp.height = dip2px(ctx, dpheight);
            } else {
                lp.height = (int) (disp.getHeight() * heightratio);
            }
            // Width always scales the shorter side, e.g. 1080 * 0.9 = 972.
            lp.width = (int) (disp.getHeight() * widthratio);
        } else {
            if (dip2px(ctx, dpheight) < disp.getWidth()) {
                lp.height = dip2px(ctx, dpheight);
            } else {
                lp.height = (int) (disp.getWidth() * heightratio);
            }
            lp.width = (int) (disp.getWidth() * widthratio);
        }

        // Nearly opaque window with no dimming of what lies behind it.
        lp.alpha = 0.98f;
        lp.dimAmount = 0.0f;
        lp.format = PixelFormat.RGBA_8888;
        ctx.getWindow().setAttributes(lp);
        // Only the value 1 moves the window to the top; any other value keeps the existing
        // gravity.
        if (gravity == 1) {
            ctx.getWindow().setGravity(Gravity.TOP);
        }
    }

    //10位时间戳
    public static String timeStamp2Date(String timestamp, String format) {
        // Empty input and the literal text "null" both yield an empty string; other non-numeric
        // text makes Long.valueOf throw NumberFormatException.
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending three zeros turns seconds into milliseconds, so "1" becomes 1000 ms; the
        // pattern is applied in the default locale and time zone.
        return sdf.format(new Date(Long.valueOf(timestamp + "000")));
    }


    public static void translucentActivity(Activity activity) {//透明activity
        try {
            // The background changes are applied first, so they stay in effect even if the
            // reflective conversion below fails.
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.getWindow().getDecorView().setBackground(null);

            Method method = Activity.class.getDeclaredMethod("getActivityOptions");
            method.setAccessible(true);
            Object options = method.invoke(activity);
            Class[] classes = Activity.class.getDeclaredClasses();
            Class<?> aClass = null;
            // Scans Activity's nested classes for the listener type needed to look up
            // convertToTranslucent; if several names match, the last one is used.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    aClass = clazz;
                }
            }

            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", aClass, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // Passes no listener and the activity's own options; any Throwable from the lookup or
            // the invocation is only printed.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
