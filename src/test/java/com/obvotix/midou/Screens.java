package com.obvotix.midou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: reads what a screen or dialog shows, taps views by their text, waits for replies from the backend
 * stand-in and follows the activity a screen starts.
 */
public final class Screens {

    private Screens() {
    }

    /** The visible texts under root, one a line. */
    public static String text(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view hides all its children, so the whole branch is skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty text falls back to the hint in brackets, e.g. "[Phone]". A view with neither
            // adds nothing.
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            } else if (((TextView) v).getHint() != null) {
                sb.append('[').append(((TextView) v).getHint()).append("]\n");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** What the activity shows, and the dialog on top of it if one is showing. */
    public static String shown(Activity activity) {
        String s = text(activity.getWindow().getDecorView());
        // Only the latest dialog is read. An earlier one still showing underneath is left out.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            s += "--- dialog ---\n" + text(d.getWindow().getDecorView());
        }
        return s;
    }

    /**
     * Depth-first, returning the first view whose whole text equals text. A partial match does not
     * count, and hidden views are searched too.
     */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows text, in the showing dialog first, else in the activity, then runs the main looper. */
    public static void tap(Activity activity, String text) {
        View v = null;
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog is searched first because it covers the activity. A dismissed dialog is
        // skipped.
        if (d != null && d.isShowing()) {
            v = withText(d.getWindow().getDecorView(), text);
        }
        if (v == null) {
            v = withText(activity.getWindow().getDecorView(), text);
        }
        assertNotNull("nothing shows " + text, v);
        v.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds (replies from the stand-in arrive on okhttp's threads), at most 10 s. */
    public static void await(BooleanSupplier done) {
        // idle() runs what is due without moving the looper clock, so the deadline uses wall-clock
        // time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Sleeping between checks lets the network threads post their replies to the
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the list row (the nearest clickable view around the text) in the activity, then runs the main looper. */
    public static void tapRow(Activity activity, String text) {
        View v = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        // Climbs to the nearest clickable ancestor. This assumes one exists between the text and
        // the root.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Builds and shows the activity that from started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Takes the intent off the queue, so a second call sees the start after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
