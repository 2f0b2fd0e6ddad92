/*
 * Shared helpers for screen tests. After each action they run queued main-looper work, so views
 * and fragments read afterwards reflect the click. main signs a user in and builds MainActivity,
 * and started reads the activity's next launch. scrollToEnd, row, rows and texts turn a
 * RecyclerView's contents into text by scrolling each row into view.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/** Opens MainActivity for a user, taps its drawer and reads the rows lists show. */
public abstract class ScreenTestBase extends ServerTestBase {

    /**
     * Loopback port 1 has no listener, so an API base URL set to this fails to connect.
     */
    static final String DEAD = "http://127.0.0.1:1/API/v20/";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    MainActivity main(String user, String mode) {
        signIn(user, mode, "", "");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment shown(MainActivity a) {
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment1);
    }

    static Fragment tapDrawer(MainActivity a, int id) {
        tap(a.findViewById(id));
        return shown(a);
    }

    static Intent started(Activity from, Class<?> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Loads pages until the count stops growing. It waits until the list is empty or its last item
     * is not view type 2, scrolls to that last item, and loops if the scroll added items. Example:
     * 10 items, scrolling to item 9 brings 10 more, 20 != 10, so it loops.
     */
    static void scrollToEnd(RecyclerView rv) {
        int n;
        do {
            waitUntil(() -> rv.getAdapter().getItemCount() == 0
                    || rv.getAdapter().getItemViewType(rv.getAdapter().getItemCount() - 1) != 2);
            n = rv.getAdapter().getItemCount();
            if (n == 0) return;
            rv.scrollToPosition(n - 1);
            idle();
        } while (rv.getAdapter().getItemCount() != n);
    }

    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled to and laid out first.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String rows(RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        // Rows are joined with ", " and each row's texts with "|".
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) b.append(i > 0 ? ", " : "").append(texts(row(rv, i)));
        return b.toString();
    }

    /**
     * Hidden views give "", and a TextView gives its text. A ViewGroup joins its children's
     * non-empty texts depth-first with "|", and any other view gives "". Example: a row with a
     * visible title "A" and a gone subtitle gives "A".
     */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) b.append(b.length() > 0 ? "|" : "").append(t);
        }
        return b.toString();
    }
}
