package com.zenrotor.sdkmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images kept in the assets folder, looked up by file name (e.g. "zenrotor_logo.png").
 */
public class ResourceLoader {

    /**
     * Returns null when the asset is missing or is no image.
     */
    public static BitmapDrawable getBitmapDrawableFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
