package com.fenvatro.travel.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are the banner views it was last given.
 */
public class AutoScrollPagerAdapter extends PagerAdapter {
    /**
     * Starts empty, so getCount is 0 until the first list arrives.
     */
    private List<View> views = new ArrayList<View>();

    public void notifyDataSetChanged(List<View> views) {
        // The list itself is kept, so changing it later changes the pages.
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key of each page is its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A view that is no longer among the pages is dropped on refresh.
        int position = views.indexOf(object);
        // A view that is still in the list returns its new index, so the pager keeps it instead of
        // building it again.
        return position < 0 ? POSITION_NONE : position;
    }
}
