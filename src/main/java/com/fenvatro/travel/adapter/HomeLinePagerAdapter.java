/*
 * Supplies a pager with exactly three pages, whatever the given list holds; the list is used only
 * for its size in log output. Each page is a new TextView with the same fixed text in white. The
 * view is also the key returned from instantiateItem, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.fenvatro.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.travel.responsebean.HomeLineBean;

import java.util.List;

public class HomeLinePagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<HomeLineBean> list;

	public HomeLinePagerAdapter(Context context, List<HomeLineBean> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		Log.e("viewPagerAdapter", list.size() + "");
		this.list = list;
	}

	@Override
	public int getCount() {
		Log.e("viewPagerAdapter", list.size() + "");

		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		TextView tv = new TextView(context);
		tv.setText("nihaoa");
		tv.setTextColor(Color.WHITE);
		((ViewPager) container).addView(tv, 0);
		return tv;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView((View) object);
	}

}
