package com.fenvatro.travel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatro.travel.network.UrlAdd;
import com.fenvatro.travel.tool.PDUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import travelservice.TravelService;

/**
 * The host's part for each test and the start: the service stand-in with the app's shared key,
 * MainActivity started as the launcher starts it, and a bounded wait for the replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    protected TravelService service;

    @Before
    public void startService() throws Exception {
        // Built with the same key the app sends; MainActivityTest uses another key to get a
        // refusal.
        service = new TravelService(UrlAdd.KeyStr);
        service.proxy();
    }

    @After
    public void stopService() {
        service.stop();
        // PDUtil keeps its dialog in a static field, so it is dismissed here to keep it from
        // carrying into the next test.
        PDUtil.dismissProgressDialog();
    }

    protected MainActivity start() {
        // setup runs create, start, resume and makes the activity visible, like a launch; settle
        // then waits for the replies.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Taps the bottom tab with this index (0 home … 3 my). */
    protected static void tab(MainActivity activity, int index) {
        ((RadioGroup) activity.findViewById(R.id.tabs)).getChildAt(index).performClick();
        settle();
    }

    /** The view with this id on the screen of the tab with this index. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(MainActivity activity, int tab, int id) {
        // The tab must have been shown once, or no fragment has that tag.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab)).getView().findViewById(id);
    }

    /** Taps the view, lets the screen answer and returns the activity it started, if any. */
    protected static Intent tap(MainActivity activity, View view) {
        view.performClick();
        settle();
        // Returns and removes the next started intent; null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks that intent opens the web screen cls at url under title. */
    protected static void assertOpens(Intent intent, Class<?> cls, String url, String title) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Lets the replies and images that are on their way arrive: a second at least, then until
     * nothing has arrived for 400 ms, five seconds at most.
     */
    protected static void settle() {
        int quiet = 0;
        // 40 ms a round: at least 25 rounds (1 s), done after 10 quiet rounds in a row (400 ms),
        // at most 125 rounds (5 s).
        for (int round = 0; round < 125 && (round < 25 || quiet < 10); round++) {
            try {
                // Real time has to pass so that replies made on other threads can reach the main
                // looper.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Rethrown so an interrupted wait fails the test instead of ending early.
                throw new IllegalStateException(e);
            }
            // A round counts as quiet only if the main looper had nothing queued; any work resets
            // the count.
            quiet = shadowOf(getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(getMainLooper()).idle();
        }
    }
}
