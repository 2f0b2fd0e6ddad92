/*
 * Opens KTU_FirebaseNotification for a signed-in user and waits for its list to fill from the API
 * server, or for the empty text to appear when the user has no notifications.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.TreeMap;

public class NotificationTest extends ServerTestBase {

    /**
     * Signs in with include_semester "1" and no phone or email; the list loads after setup, so
     * callers must wait.
     */
    private KTU_FirebaseNotification open(String userId) {
        signIn(userId, "1", "", "");
        return Robolectric.buildActivity(KTU_FirebaseNotification.class).setup().get();
    }

    /** The user's notifications are listed; a user with none gets the empty view. */
    @Test
    public void listsNotificationsOrEmptyView() {
        KTU_FirebaseNotification a = open("1");
        waitUntil(() -> a.recyclerView.getChildCount() == 3);
        // Rows are keyed by their top coordinate, so the TreeMap yields screen order whatever
        // order getChildAt returns. The expected order puts the newest date first.
        Map<Integer, String> rows = new TreeMap<>();
        for (int i = 0; i < 3; i++) {
            View row = a.recyclerView.getChildAt(i);
            rows.put(row.getTop(), ((TextView) row.findViewById(R.id.notify_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.notify_date)).getText());
        }
        assertEquals("[Offer|2024-03-01 09:15, New videos|2024-02-10 18:30, Welcome|2024-01-05 10:00]", rows.values().toString());
        assertEquals(View.GONE, a.textView.getVisibility());
        KTU_FirebaseNotification b = open("2");
        // User 2 has nothing on the server, so the screen shows textView and the adapter stays
        // empty.
        waitUntil(() -> b.textView.getVisibility() == View.VISIBLE);
        assertEquals(0, b.recyclerView.getAdapter().getItemCount());
    }
}
