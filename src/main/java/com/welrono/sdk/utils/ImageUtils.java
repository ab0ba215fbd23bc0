/*
 * Saves a bitmap as a PNG into the shared image collection through the content resolver and
 * reports success as a boolean.
 */
package com.welrono.sdk.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

public class ImageUtils {

    /**
     * 把图片存入相册，成功返回 true
     */
    public static boolean saveToAlbum(Bitmap bitmap, Activity activity) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The display name carries the current time in milliseconds, as in account_<millis>.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "account_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider refuses the row, and nothing is written then.
            if (uri == null) {
                return false;
            }
            OutputStream out = activity.getContentResolver().openOutputStream(uri);
            // PNG is lossless, so the quality value has no effect; the result of compress becomes
            // the return value.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return saved;
        } catch (Exception e) {
            return false;
        }
    }
}
