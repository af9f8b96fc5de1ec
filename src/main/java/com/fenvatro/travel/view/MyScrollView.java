/*
 * Forwards each scroll change of this ScrollView to one optional listener. It passes the new and
 * old horizontal and vertical offsets unchanged.
 */
package com.fenvatro.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener of every scroll change.
 */
public class MyScrollView extends ScrollView {
    private ScrollListener listener;

    public interface ScrollListener {
        void scrollOrientation(int l, int t, int oldl, int oldt);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the change is only handled by ScrollView itself. Calling
        // setListener again replaces the earlier listener.
        if (listener != null) {
            listener.scrollOrientation(l, t, oldl, oldt);
        }
    }
}
