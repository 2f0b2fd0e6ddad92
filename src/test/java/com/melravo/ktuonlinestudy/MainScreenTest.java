/*
 * Drives MainActivity under Robolectric for a signed-in user. Drawer rows either swap the fragment
 * in R.id.fragment1 or start another activity. Back goes from a stacked fragment to home and then
 * to a quit dialog. The second argument to main is the stored include_semester value: "1" gives
 * the subject screens and "0" the video screens. Started intents are read from the shadow activity
 * and checked by class, action, data or flags. Only About and Privacy are then built, by page.
 */
package com.melravo.ktuonlinestudy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.melravo.ktuonlinestudy.login.LoginActivity;
import com.melravo.ktuonlinestudy.login.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends ScreenTestBase {

    /** Subject mode: each drawer row opens its page or screen, home clears the stack, logout ends the session. */
    @Test
    public void subjectModeDrawer() {
        MainActivity a = main("1", "1");
        assertTrue(shown(a) instanceof HomeFragment);
        assertTrue(tapDrawer(a, R.id.textView_myvideos) instanceof MySubjectFragment);
        assertTrue(tapDrawer(a, R.id.textView_fav) instanceof FavoriteFragment);
        assertTrue(tapDrawer(a, R.id.textView_offline_videos) instanceof OfflineVideosFragment);
        assertEquals("Offline Videos", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
        assertTrue(tapDrawer(a, R.id.textView_home) instanceof HomeFragment);
        // After three drawer pages and home there is a single entry, so going home does not pile
        // entries up.
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        tap(a.findViewById(R.id.ll_cart));
        started(a, SubjectCartActivity.class);
        tap(a.findViewById(R.id.textView_share));
        Intent share = nextStarted(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's package id as the query parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.melravo.ktuonlinestudy"));
        tap(a.findViewById(R.id.textView_rate));
        assertEquals("market://details?id=com.melravo.ktuonlinestudy", nextStarted(a).getDataString());
        tap(a.findViewById(R.id.ll_logout));
        // Together the two flags make the login screen replace the whole task, so back cannot
        // return to MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, started(a, LoginActivity.class).getFlags());
        // Logout leaves the stored user id as an empty string.
        assertEquals("", new PreferencesManager(context).getStringValue("user_id"));
    }

    /** Video mode: home is the video search, the second row my videos, the cart the video cart. */
    @Test
    public void videoModeDrawer() {
        MainActivity a = main("2", "0");
        // Compared by exact class, not instanceof, so a subclass of SearchFragment would fail
        // here.
        assertEquals(SearchFragment.class, shown(a).getClass());
        assertTrue(tapDrawer(a, R.id.textView_myvideos) instanceof MyVideosFragment);
        tap(a.findViewById(R.id.ll_cart));
        started(a, VideoCartActivity.class);
    }

    /** Showmy_subject stacks my subjects over home, also after a rotation; back returns home, then asks before quitting. */
    @Test
    public void showMySubjectAndBack() {
        signIn("1", "1", "", "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("showmy_subject", true)).setup().recreate().get();
        assertTrue(shown(a) instanceof MySubjectFragment);
        back(a);
        assertTrue(shown(a) instanceof HomeFragment);
        // The first back only pops the fragment, so no dialog exists yet.
        assertNull(ShadowDialog.getLatestDialog());
        // Each later back at home shows a fresh quit dialog; the negative button keeps the
        // activity open.
        tap(back(a).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(a.isFinishing());
        tap(back(a).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    /**
     * Sends only the ACTION_DOWN of the back key, runs queued main-thread work, and returns the
     * latest dialog, which is null when back was handled without one.
     */
    private static AlertDialog back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** About and privacy open from the drawer as text pages that Up closes. */
    @Test
    public void aboutAndPrivacy() {
        MainActivity a = main("1", "1");
        tap(a.findViewById(R.id.textView_ab));
        page(AboutUsActivity.class, started(a, AboutUsActivity.class), "About Us");
        tap(a.findViewById(R.id.textView_priv));
        page(Privacy_Activity.class, started(a, Privacy_Activity.class), "Privacy Policy");
    }

    /**
     * Builds the page from the started intent and checks its title. It checks that its visible
     * text runs past 200 characters, then clicks Up (android.R.id.home) and expects the page to
     * finish.
     */
    private static void page(Class<? extends Activity> screen, Intent intent, String title) {
        Activity p = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, p.getTitle());
        assertTrue(texts(p.findViewById(android.R.id.content)).length() > 200);
        shadowOf(p).clickMenuItem(android.R.id.home);
        assertTrue(p.isFinishing());
    }
}
