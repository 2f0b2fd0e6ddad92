/*
 * Drives both cart screens against the test server from ServerTestBase. Items are added through
 * the real Retrofit client, and Robolectric builds the screen. The test checks rows and totals,
 * removes one row, tries payment, completes it through the screen's InstapayListener, and compares
 * the server's recorded state at each step.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.PreferencesManager;
import com.melravo.ktuonlinestudy.network.APIClientBase;
import com.melravo.ktuonlinestudy.network.ApiCallRetrofit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Function;

import instamojo.library.InstapayListener;

public class CartTest extends ServerTestBase {

    /** Video rows at discounted prices, total, confirmed removal, unpaid then paid order, empty cart. */
    @Test
    public void videoCart() throws Exception {
        signIn("2", "0", "9000000002", "student2@example.com");
        // 150.0 + 162.0 = 312, shown with two decimals as 312.00.
        checkout(VideoCartActivity.class, "2", "Video", a -> ((VideoCartActivity) a).listener,
                "17", "Pointers", "150.0", "18", "162.0", "312.00");
    }

    /** The same for subjects. */
    @Test
    public void subjectCart() throws Exception {
        signIn("1", "1", "9000000001", "student1@example.com");
        // 450.0 + 300.0 gives the expected 750.00.
        checkout(SubjectCartActivity.class, "1", "Subject", a -> ((SubjectCartActivity) a).listener,
                "1", "Engineering Mathematics", "450.0", "3", "300.0", "750.00");
    }

    /** An unknown session is cleared and LoginActivity opens. */
    @Test
    public void invalidSession() {
        // Each screen gets its own signIn, because the previous pass ends with the session
        // cleared.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(VideoCartActivity.class, SubjectCartActivity.class)) {
            signIn("99", "1", "9000000099", "x@example.com");
            Activity a = Robolectric.buildActivity(cls).setup().get();
            assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            assertFalse(new PreferencesManager(context).getBooleanValue(context.getString(R.string.is_logged_in)));
        }
    }

    private void checkout(Class<? extends Activity> cls, String user, String type, Function<Activity, InstapayListener> pay,
                          String id1, String name1, String price1, String id2, String price2, String total) throws Exception {
        ApiCallRetrofit api = APIClientBase.getClient(context).create(ApiCallRetrofit.class);
        // execute runs synchronously, so both rows exist on the server before the screen loads.
        // amount is null, so no amount field is sent.
        api.addToCart(user, id1, null, type).execute();
        api.addToCart(user, id2, null, type).execute();
        // Read once here; the later size and id checks use this same array.
        JsonArray carts = server.state().getAsJsonArray("carts");
        Activity a = Robolectric.buildActivity(cls).setup().get();
        RecyclerView rows = a.findViewById(R.id.cart_recycler_view);
        // The list loads asynchronously, so the test waits for both rows instead of asserting at
        // once.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals(name1, text(rows.getChildAt(0), R.id.pNametxt));
        assertEquals("\u20b9 " + price1, text(rows.getChildAt(0), R.id.pricetxt));
        assertEquals("\u20b9 " + price2, text(rows.getChildAt(1), R.id.pricetxt));
        assertEquals("Total Amount : \u20b9 " + total, text(a.getWindow().getDecorView(), R.id.total_amount));

        // Cancelling the first dialog must keep row 0. Confirming the second removes row 1, which
        // leaves only id1.
        rows.getChildAt(0).findViewById(R.id.removeImg).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        rows.getChildAt(1).findViewById(R.id.removeImg).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With price1 at 150.0, this is "Total Amount : ₹ 150.00".
        String left = String.format("Total Amount : \u20b9 %.2f", Double.parseDouble(price1));
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.total_amount).equals(left));
        assertEquals(1, carts.size());
        String cartId = carts.get(0).getAsJsonObject().get("cart_id").getAsString();
        assertEquals(id1, carts.get(0).getAsJsonObject().get("item_id").getAsString());

        // With no payment service available, the click only shows a failure toast and stores no
        // order.
        a.findViewById(R.id.txt_place_order).performClick();
        assertEquals("Failed: Payment service unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state().getAsJsonArray("orders").size());
        // From this colon-separated reply the order must get paymentId P1 and depotId D1. The
        // extra x=y pair and the repeated status are part of the same string.
        pay.apply(a).onSuccess("status=Credit:paymentId=P1:x=y:depotId=D1:status=Credit");
        Intent next = nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showmy_subject", false));
        JsonObject order = server.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        // One string compare covers all five order fields. total_amount is price1 as given, for
        // example 150.0, not the two-decimal display.
        assertEquals(cartId + "|" + price1 + "|P1|D1|" + type, order.get("cart_ids").getAsString() + "|"
                + order.get("total_amount").getAsString() + "|" + order.get("payment_id").getAsString() + "|"
                + order.get("depot_id").getAsString() + "|" + order.get("item_type").getAsString());

        // A fresh screen after the order must show the empty-cart message and hide the buttons,
        // since no rows remain.
        Activity empty = Robolectric.buildActivity(cls).setup().get();
        waitUntil(() -> empty.findViewById(R.id.no_records_container).getVisibility() == View.VISIBLE);
        assertEquals("Your cart is empty", text(empty.getWindow().getDecorView(), R.id.txt_no_records));
        assertEquals(View.GONE, empty.findViewById(R.id.button_container).getVisibility());
    }

    /**
     * Finds a TextView by id under root and returns its text. A missing id or a view that is not a
     * TextView makes it throw.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
