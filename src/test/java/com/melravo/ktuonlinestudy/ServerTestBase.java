package com.melravo.ktuonlinestudy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melravo.ktuonlinestudy.login.PreferencesManager;
import com.melravo.ktuonlinestudy.network.APIClientBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Each test gets a fresh API stand-in server on a free loopback port, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected ApiServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        server.start();
        APIClientBase.BASE_URL = server.baseUrl();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Runs what clicks left queued, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper while background work goes on, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Stores a session as a successful sign-in does. */
    protected void signIn(String userId, String includeSemester, String phone, String email) {
        PreferencesManager preferences = new PreferencesManager(context);
        preferences.setBooleanValue(context.getString(R.string.is_logged_in), true);
        preferences.setStringValue(context.getString(R.string.user_id), userId);
        preferences.setStringValue(context.getString(R.string.include_semester), includeSemester);
        preferences.setStringValue(context.getString(R.string.phone), phone);
        preferences.setStringValue(context.getString(R.string.email), email);
    }
}
