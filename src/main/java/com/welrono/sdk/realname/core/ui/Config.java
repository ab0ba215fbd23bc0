/*
 * Static UI helpers that share one Context and the screen metrics captured by init. They convert
 * between dp and px and build ColorStateLists and StateListDrawables. They size layout params from
 * an image's aspect ratio and keep key/value settings in one private SharedPreferences file.
 * Drawables by name come through a fallback chain: the app files directory, two asset folders, a
 * packaged drawable resource, then a grey placeholder. init must run with a non-null context
 * before any method that touches mContext, such as getDrawable(String), asset loading or
 * nine-patch decoding. Otherwise those methods throw NullPointerException, and the dp helpers use
 * the default metrics.
 */
package com.welrono.sdk.realname.core.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welrono.sdk.realname.utils.LogUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Config {

    /**
     * This one file name backs every get and save helper below.
     */
    private final static String PERF_FILE_NAME = "ssjjsdkinfo";

    public static final String KEY_FLOAT_MENU_IS_SHOW = "key_float_menu_is_show";

    public static final String KEY_FLOAT_MENU_X = "key_float_menu_x";

    public static final String KEY_FLOAT_MENU_Y = "key_float_menu_y";

    /**
     * Set only by init; it stays null until then.
     */
    private static Context mContext = null;

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int densityDpi = 160;
    public static float density = 1f;
    private static final String TAG = Config.class.getSimpleName();

    /**
     * Only a BitmapDrawable gets a new BitmapDrawable, over Bitmap.createBitmap of its bitmap; any
     * other type returns null.
     */
    public static Drawable copyDrawable(Drawable drawable) {
        Drawable newDrawable = null;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            newDrawable = new BitmapDrawable(Bitmap.createBitmap(bitmap));
        }
        return newDrawable;

    }

    public static int dpiToPx(float dpiValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (density * dpiValue + 0.5f);
    }

    /**
     * Reads density from the given context, so it works even before init.
     */
    public static int dpiToPx(Context context, float dpiValue) {
        return (int) (context.getResources().getDisplayMetrics().density * dpiValue + 0.5f);
    }

    public static boolean getBool(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = getSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * The first matching entry wins, so enabled+pressed must precede the catch-all {-1} entry,
     * which supplies the normal color.
     */
    public static ColorStateList getColorStateList(int normalColor,
                                                   int pressedColor) {
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled,
                android.R.attr.state_pressed};
        states[1] = new int[]{-1};
        int[] colors = new int[]{pressedColor, normalColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * Enabled+pressed gives the pressed color, enabled alone gives the normal color, and
     * everything else falls to the forbidden color. The order makes each row catch only what the
     * rows above missed.
     */
    public static ColorStateList getColorStateList(int normalColor,
                                                   int pressedColor, int forbiddenColor) {
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_enabled,
                android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{-1};
        int[] colors = new int[]{pressedColor, normalColor, forbiddenColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    public static ColorStateList getColorStateListForCheck(int normalColor,
                                                           int checkedColor) {
        // Checked+enabled maps to checkedColor and enabled alone maps to normalColor; there is no
        // explicit entry for a disabled view.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled,
                android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_enabled};
        int[] colors = new int[]{checkedColor, normalColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    public static Drawable getDrawable(Drawable normalDrawable,
                                       Drawable pressedDrawable) {
        // The pressed entry is added first, so it wins over the later entry for the not-enabled
        // state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                pressedDrawable);
        stateListDrawable.addState(
                new int[]{-android.R.attr.state_enabled},
                normalDrawable);
        return stateListDrawable;
    }

    public static Drawable getDrawable(Drawable normalDrawable,
                                       Drawable pressedDrawable, int pressState) {
        // Same as the two-drawable overload, except that the caller chooses which state attribute
        // selects pressedDrawable.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{pressState},
                pressedDrawable);
        stateListDrawable.addState(
                new int[]{-android.R.attr.state_enabled},
                normalDrawable);
        return stateListDrawable;
    }

    public static Drawable getDrawable(Drawable normalDrawable,
                                       Drawable pressedDrawable, Drawable forbiddenDrawable) {
        // Entries are tested in order: pressed+enabled, then enabled, then the catch-all {-1},
        // which supplies forbiddenDrawable.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{-1,
                android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[]{-1}, forbiddenDrawable);
        return stateListDrawable;
    }

    public static Drawable getDrawable(String fileName) {
        // The first source is the app's private files directory under base/res/.
        String root = "/data/data/" + mContext.getPackageName() + "/files/";
        Drawable drawable = getDrawableFromFile(root + "base/res/" + fileName);
        if (drawable == null) {
            drawable = getDrawableFromAssets("base/res/" + fileName);
        }
        if (drawable == null) {
            // The third source is the fnres/realnameui/ assets folder, reached only when both
            // base/res sources gave nothing.
            LogUtil.i("====在fnasserts中获取的资源===");
            drawable = getDrawableFromAssets("fnres/" + "realnameui/" + fileName);
        }
        if (drawable == null) {
            try {
                int dotPos = -1;
                // A resource name can't hold a dot, so everything from the first dot is cut:
                // "btn.9.png" becomes "btn".
                if (fileName.contains(".")) {
                    dotPos = fileName.indexOf(".");
                    fileName = fileName.substring(0, dotPos);
                }
                // An unknown name makes getIdentifier return 0, and the resulting exception is
                // swallowed, which leaves drawable null.
                drawable = mContext.getResources().getDrawable(
                        mContext.getResources()
                                .getIdentifier(fileName, "drawable", mContext.getPackageName()));
            } catch (Exception e) {

            }
        }

        if (drawable == null) {
            // A light grey ColorDrawable is the last fallback, so this method never returns null.
            drawable = new ColorDrawable(0xffc0c0c0);
        }
        return drawable;
    }

    public static Drawable getDrawable(String normalFileName,
                                       String pressedFileName) {
        Drawable normalDrawable = getDrawable(normalFileName);
        Drawable pressedDrawable = getDrawable(pressedFileName);
        return getDrawable(normalDrawable, pressedDrawable);
    }

    public static Drawable getDrawable(String normalFileName,
                                       String pressedFileName, int pressState) {
        Drawable normalDrawable = getDrawable(normalFileName);
        Drawable pressedDrawable = getDrawable(pressedFileName);
        return getDrawable(normalDrawable, pressedDrawable, pressState);
    }

    public static Drawable getDrawable(String normalFileName,
                                       String pressedFileName, String forbiddenFileName) {
        // Uses the same order as the three-drawable overload; each name resolves through the
        // fallback chain on its own.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled},
                getDrawable(pressedFileName));
        stateListDrawable.addState(new int[]{-1,
                android.R.attr.state_enabled}, getDrawable(normalFileName));
        stateListDrawable.addState(new int[]{-1},
                getDrawable(forbiddenFileName));
        return stateListDrawable;
    }

    /**
     * Entries pair by index, each with a single state. states must be at least as long as
     * drawables, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public static Drawable getDrawable(Drawable[] drawables, int[] states) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        for (int i = 0; i < drawables.length; i++) {
            stateListDrawable.addState(new int[]{states[i]}, drawables[i]);
        }
        return stateListDrawable;
    }

    public static Drawable getDrawableByStream(InputStream is) {
        Rect rect = new Rect();
        // The decoder fills rect with the image's padding, which the nine-patch branch then passes
        // on.
        Bitmap bitmap = BitmapFactory.decodeStream(is, rect, null);
        byte[] ninepatchChunk = bitmap.getNinePatchChunk();
        // A bitmap with no nine-patch chunk becomes a plain BitmapDrawable; otherwise it becomes a
        // NinePatchDrawable that uses the chunk and padding.
        if (ninepatchChunk == null) {
            return new BitmapDrawable(bitmap);
        }
        return new NinePatchDrawable(mContext.getResources(), bitmap,
                ninepatchChunk, rect, null);
    }

    public static Drawable getDrawableForChecked(Drawable normalDrawable,
                                                 Drawable checkedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Same layout as the pressed variant, keyed on state_checked.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked},
                checkedDrawable);
        stateListDrawable.addState(
                new int[]{-android.R.attr.state_enabled},
                normalDrawable);
        return stateListDrawable;
    }

    public static Drawable getDrawableForChecked(String normalFileName,
                                                 String pressedFileName) {
        Drawable normalDrawable = getDrawable(normalFileName);
        Drawable pressedDrawable = getDrawable(pressedFileName);
        return getDrawableForChecked(normalDrawable, pressedDrawable);
    }

    public static Drawable getDrawableForbidden(String fileName) {
        // mutate keeps the alpha off the state that other uses of the same resource share.
        Drawable drawable = getDrawable(fileName).mutate();
        // An alpha of 130 out of 255 draws the image at about half opacity.
        drawable.setAlpha(130);
        return drawable;
    }

    public static Drawable getDrawableFromAssets(String filename) {
        try {
            Resources r = mContext.getResources();
            AssetManager assetManager = r.getAssets();
            InputStream is = assetManager.open(filename);
            try {
                return getDrawableByStream(is);
            } finally {
                is.close();
            }

        } catch (IOException e) {
            // A missing asset returns null, so getDrawable moves on to the next source.
            return null;
        }
    }

    public static Drawable getDrawableFromFile(String fileName) {
        try {
            InputStream is = new FileInputStream(fileName);
            try {
                return getDrawableByStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // A missing file returns null, so getDrawable moves on to the assets.
            return null;
        }
    }

    public static Drawable getDrawableWithPressed(String fileName,
                                                  String pressedFileName) {
        Drawable normalDrawable = getDrawable(fileName);
        Drawable pressedDrawable = getDrawable(pressedFileName);
        return getDrawable(normalDrawable, pressedDrawable);
    }

    /**
     * Returns the width that keeps the aspect ratio at a given height: a 200x100 image at height
     * 30 gives 60.
     */
    public static float getFitHeightDpi(int lastImgWidth, int lastImgHeight, float targetHeight) {
        return lastImgWidth / (float) lastImgHeight * targetHeight;
    }

    public static float getFitHeightDpi(Drawable oldDrawable, float targetHeight) {
        // The drawable must be a BitmapDrawable; any other type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) oldDrawable).getBitmap();
        return getFitHeightDpi(bitmap.getWidth(), bitmap.getHeight(), targetHeight);
    }

    public static float getFitWidthDpi(int lastImgWidth, int lastImgHeight, float targetWidth) {
        // Returns the height that keeps the aspect ratio at a given width: a 200x100 image at
        // width 60 gives 30.
        return lastImgHeight / (float) lastImgWidth * targetWidth;
    }

    public static float getFitWidthDpi(Drawable oldDrawable, float targetWidth) {
        Bitmap bitmap = ((BitmapDrawable) oldDrawable).getBitmap();
        return getFitWidthDpi(bitmap.getWidth(), bitmap.getHeight(), targetWidth);
    }

    /**
     * A StateListDrawable is unwrapped to its current drawable first, and anything that isn't a
     * BitmapDrawable yields 0x0 params. For example, a 300x100 image at 20dp with density 2 gives
     * height 40px and width dpiToPx(60) = 120px.
     */
    public static FrameLayout.LayoutParams getFrameLayoutParamsFitHeightDpi(
            Drawable oldDrawable, float targetHeight) {
        int width = 0;
        int height = 0;
        if (oldDrawable instanceof StateListDrawable) {
            oldDrawable = ((StateListDrawable) oldDrawable).getCurrent();
        }
        if (oldDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) oldDrawable).getBitmap();
            height = dpiToPx(targetHeight);
            width = dpiToPx(getFitHeightDpi(bitmap.getWidth(), bitmap.getHeight(), targetHeight));
        }
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * The width is fixed at the target and the height follows the ratio, using the same unwrapping
     * and 0x0 fallback.
     */
    public static FrameLayout.LayoutParams getFrameLayoutParamsFitWidthDpi(
            Drawable oldDrawable, float targetWidth) {
        int width = 0;
        int height = 0;
        if (oldDrawable instanceof StateListDrawable) {
            oldDrawable = ((StateListDrawable) oldDrawable).getCurrent();
        }
        if (oldDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) oldDrawable).getBitmap();
            width = dpiToPx(targetWidth);
            height = dpiToPx(getFitWidthDpi(bitmap.getWidth(), bitmap.getHeight(), targetWidth));
        }
        return new FrameLayout.LayoutParams(width, height);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = getSharedPreferences(context);
        return settings.getInt(key, defaultValue);
    }

    /**
     * This is the LinearLayout counterpart of getFrameLayoutParamsFitHeightDpi.
     */
    public static LinearLayout.LayoutParams getLinearLayoutParamsFitHeightDpi(
            Drawable oldDrawable, float targetHeight) {
        int width = 0;
        int height = 0;
        if (oldDrawable instanceof StateListDrawable) {
            oldDrawable = ((StateListDrawable) oldDrawable).getCurrent();
        }
        if (oldDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) oldDrawable).getBitmap();
            height = dpiToPx(targetHeight);
            width = dpiToPx(getFitHeightDpi(bitmap.getWidth(), bitmap.getHeight(), targetHeight));
        }
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * This is the LinearLayout counterpart of getFrameLayoutParamsFitWidthDpi.
     */
    public static LinearLayout.LayoutParams getLinearLayoutParamsFitWidthDpi(
            Drawable oldDrawable, float targetWidth) {
        int width = 0;
        int height = 0;
        if (oldDrawable instanceof StateListDrawable) {
            oldDrawable = ((StateListDrawable) oldDrawable).getCurrent();
        }
        if (oldDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) oldDrawable).getBitmap();
            width = dpiToPx(targetWidth);
            height = dpiToPx(getFitWidthDpi(bitmap.getWidth(), bitmap.getHeight(), targetWidth));
        }
        return new LinearLayout.LayoutParams(width, height);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences settings = getSharedPreferences(context);
        return settings.getLong(key, defaultValue);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE keeps this file readable only by the app's own uid.
        SharedPreferences settings = context.getSharedPreferences(PERF_FILE_NAME,
                android.content.Context.MODE_PRIVATE);
        return settings;
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings = getSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    public static void init(Context context) {
        // A null context is ignored, which keeps any earlier context and metrics.
        if (context == null) {
            return;
        }
        mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        density = dm.density;

    }

    public static boolean isHorizontal() {
        // Uses the sizes captured at init, so a later rotation is reflected only after init runs
        // again.
        return screenWidth > screenHeight;
    }

    public static float pxToDpi(int pxValue) {
        // Divides by densityDpi/160: 90px at 480 dpi gives 30dp.
        return pxValue * (160f / densityDpi);
    }

    public static float pxToDpi(Context context, int pxValue) {
        return pxValue * (160f / context.getResources().getDisplayMetrics().densityDpi);
    }

    public static void saveBool(Context context, String key, boolean value) {
        // commit() writes synchronously on the calling thread, and its success flag is discarded;
        // the other save helpers do the same.
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void saveLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }
}
