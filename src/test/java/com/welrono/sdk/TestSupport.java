/*
 * Robolectric helpers. Worker threads post replies to the paused main looper, so await and settle
 * idle it repeatedly until the callbacks have run. The recursive walkers find an input by hint or
 * a shown view by text, gather the shown text, or click a labelled control in a dialog's window.
 */
package com.welrono.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Waits for replies from the stand-in server and finds views in the dialogs. */
public class TestSupport {

    public static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s of wall-clock time and fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs every task already posted before the condition is checked, so a reply
            // posted by a worker thread is seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The short sleep lets background threads make progress between checks.
            Thread.sleep(5);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Lets pending requests finish and their replies run. */
    public static void settle() throws Exception {
        // 40 rounds of about 5 ms, so at least 200 ms. Unlike await it checks no condition and
        // never fails.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The input field with this hint, searched from root. */
    public static EditText findInput(View root, String hint) {
        // Depth-first, returning the first match in child order. String.valueOf turns a null hint
        // into "null", so a view without a hint never matches a real hint.
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under root, one per line. */
    public static String allText(View root) {
        StringBuilder text = new StringBuilder();
        // Only views that are currently shown count, which skips text in hidden or gone subtrees.
        // A view's own text comes before its children's.
        if (root instanceof TextView && root.isShown()) {
            text.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                text.append(allText(((ViewGroup) root).getChildAt(i)));
            }
        }
        return text.toString();
    }

    public static String allText(Dialog dialog) {
        return allText(dialog.getWindow().getDecorView());
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static boolean showing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /** The shown view with this text, searched from root. */
    public static TextView findText(View root, String text) {
        // Needs an exact match of the whole text. A hidden view with that text is skipped and the
        // search goes on.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        TextView view = findText(root, text);
        // Fails naming the missing label instead of throwing a NullPointerException.
        if (view == null) {
            throw new AssertionError("no control " + text);
        }
        // performClick runs the click listener at once, with no touch events.
        view.performClick();
    }
}
