package com.fenvatro.travel.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves to the next page every interval once started; with cycle set it goes back
 * to the first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler();
    private long interval;
    private boolean cycle;
    /**
     * Posts itself again after every run, whether or not it moved, so once started it keeps
     * running.
     */
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            // With no adapter the count is 0 and nothing moves.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            int next = getCurrentItem() + 1;
            if (next < count) {
                setCurrentItem(next);
            } else if (cycle && count > 0) {
                setCurrentItem(0);
            }
            // The interval is read on each run, so a new value takes effect from the next step.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        // A pending run is removed first, so calling start again does not begin a second loop.
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, interval);
    }
}
