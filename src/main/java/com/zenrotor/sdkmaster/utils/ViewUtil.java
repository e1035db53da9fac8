/*
 * Captures a view as a bitmap and, once storage permission is granted, inserts it into the media
 * store image collection, reporting the outcome with a toast. The snapshot is taken before the
 * permission request, so the saved image shows the view as it was at call time, even if the user
 * answers later.
 */
package com.zenrotor.sdkmaster.utils;

import base.sdk.common.util.AppContextUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

public class ViewUtil {

    /**
     * username becomes the image title; if the request is denied, the outcome is only logged and
     * the captured bitmap is dropped.
     */
    public static void applyStoragePermissionAndSavePic(final View view, final String username) {
        Log.e("samtest", "applyStoragePermissionAndSavePic");
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        final Bitmap cacheBmp = loadBitmapFromView(view);
        view.destroyDrawingCache();

        PermissionUtils request = PermissionUtils.permission(PermissionConstants.STORAGE);

        request.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                savePicToAlbum(cacheBmp, username);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                LogUtils.e("user Permission denied");
            }
        }).request();
    }

    private static Bitmap loadBitmapFromView(View view) {

        // A view that has not been measured has zero width or height, and Bitmap.createBitmap
        // throws IllegalArgumentException for that size.
        int width = view.getWidth();

        int height = view.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);


        Canvas c = new Canvas(bitmap);

        // Lays the view out at the origin with its current size, so drawing starts at the top-left
        // of the canvas.
        view.layout(0, 0, width, height);

        view.draw(c);

        return bitmap;
    }

    private static void savePicToAlbum(Bitmap bitmap, String username) {
        try {
            String status = Environment.getExternalStorageState();
            // Without mounted external storage nothing is written and a failure toast is shown.
            if (!status.equals(Environment.MEDIA_MOUNTED)) {//没有sd卡,不处理
                Toast.makeText(Utils.getApp(), "保存到相册失败", Toast.LENGTH_SHORT).show();
                return;
            }

            // insertImage returns the new image's content URI as text, or null when the insert
            // fails.
            String pathUrl = MediaStore.Images.Media.insertImage(AppContextUtil.getContentResolver(), bitmap, username, "");
            if (pathUrl == null) {//没有存入相册
                Toast.makeText(Utils.getApp(), "保存到相册失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // 通知广播更新图库
            try {
                // The scan broadcast is best effort: if it fails, the error is only printed and
                // the success toast still follows.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(pathUrl));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Utils.getApp().sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(Utils.getApp(), "账号已保存到手机", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Utils.getApp(), "保存到相册失败", Toast.LENGTH_SHORT).show();
        }
    }


}
