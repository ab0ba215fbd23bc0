/*
 * Loads a PNG from the assets/assi folder as a drawable. If the image has a nine-patch chunk, it
 * is returned as a NinePatchDrawable so it keeps its stretch areas and padding.
 */
package com.welrono.sdk.assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class DrawableLoader {

    /**
     * 从 assets/assi/ 读取图片，name 不带 .png
     */
    public static Drawable getDrawable(String name, Context context) {
        try {
            InputStream in = context.getAssets().open("assi/" + name + ".png");
            // decodeStream fills this rect with the image's nine-patch padding, which the
            // NinePatchDrawable uses as its content insets.
            Rect padding = new Rect();
            Bitmap bitmap = BitmapFactory.decodeStream(in, padding, null);
            in.close();
            byte[] chunk = bitmap.getNinePatchChunk();
            if (chunk != null) {
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, padding, null);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
