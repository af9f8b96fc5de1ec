package com.fenvatro.travel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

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
        service = new TravelService(key());
        service.proxy();
    }

    @After
    public void stopService() {
        service.stop();
        PDUtil.dissmissProgressDialog();
    }

    /** The shared key the stand-in expects. */
    protected String key() {
        return com.fenvatro.travel.network.UrlAdd.KeyStr;
    }

    protected MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Lets the replies and images that are on their way arrive, for about a second. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }
}
