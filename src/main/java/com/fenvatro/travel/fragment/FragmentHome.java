/*
 * Builds a travel home screen from five remote data sets: a banner carousel, six category icons, a
 * horizontal ad, three route-tab titles and a grid of routes. For the banner, icons and ad,
 * AfterViews first shows any list read from CacheData under that set's key, then requests fresh
 * data. Each response listener parses the XML reply by the same key into JSON beans, replaces the
 * matching list field, saves it back to the cache and redraws. Route titles and routes are saved
 * to the cache but only ever requested here, never read back. Tab clicks slide an indicator and
 * refetch routes, and clicks on banners, icons, the ad or grid cells open WebAcitivity with the
 * item's href, read from the shared list fields.
 */
package com.fenvatro.travel.fragment;

import android.content.Intent;
import android.graphics.Bitmap.Config;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.fenvatro.travel.App;
import com.fenvatro.travel.R;
import com.fenvatro.travel.SearchAcitivity;
import com.fenvatro.travel.WebAcitivity;
import com.fenvatro.travel.adapter.AutoScrollPagerAdapter;
import com.fenvatro.travel.adapter.HomeGridAdapter;
import com.fenvatro.travel.network.CacheData;
import com.fenvatro.travel.responsebean.HomeAutoScrollPageBean;
import com.fenvatro.travel.responsebean.HomeLineBean;
import com.fenvatro.travel.responsebean.HomeLineTitleBean;
import com.fenvatro.travel.tool.ParseXmlUtil;
import com.fenvatro.travel.view.AutoScrollViewPager;
import com.fenvatro.travel.view.MyScrollView;
import com.fenvatro.travel.view.MyScrollView.ScrollListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_home)
public class FragmentHome extends Fragment implements OnClickListener,
        OnItemClickListener {
    @ViewById
    FrameLayout f_search;
    @ViewById
    AutoScrollViewPager autoScrollPager;
    @ViewById
    LinearLayout top;
    @ViewById
    MyScrollView scroller;
    /**
     * Carousel adapter created in AfterViews before any setPicture call, which pushes the banner
     * views into it.
     */
    private AutoScrollPagerAdapter adapter;
    /**
     * Scratch holder reused by setWidgetSize for both the pager's and the tab indicator's layout
     * params.
     */
    private ViewGroup.LayoutParams lp;
    @ViewById
    GridView gridView;
    @ViewById(R.id.pagerIndicator)
    CirclePageIndicator pagerIndicator;
    private List<HomeAutoScrollPageBean> list = new ArrayList<HomeAutoScrollPageBean>();// 自动滚动的banner
    private List<HomeAutoScrollPageBean> iconList = new ArrayList<HomeAutoScrollPageBean>();// 图标类目
    private List<HomeAutoScrollPageBean> adHorizontalList = new ArrayList<HomeAutoScrollPageBean>();// 横向广告位图
    private List<HomeLineBean> lineList = new ArrayList<HomeLineBean>();// 各种线路图
    private List<HomeLineTitleBean> titleList = new ArrayList<HomeLineTitleBean>();// 线路标题
    /**
     * Built in onCreate and passed to every displayImage call: shows the launcher icon while
     * loading, for an empty URI or on failure, caches in memory and on disk, and decodes as
     * RGB_565.
     */
    private DisplayImageOptions options;
    private HomeGridAdapter lineAdapter;
    /**
     * Screen pixel size captured in onCreate, which runs before AfterViews, so setWidgetSize can
     * read it.
     */
    private int width;
    private int height;
    @ViewById
    TextView tv_phone;
    @ViewById
    ImageView line_tab;
    @ViewById
    TextView line_tv1;
    @ViewById
    TextView line_tv2;
    @ViewById
    TextView line_tv3;
    /**
     * Shared by setUrl and the phone-call case; each use overwrites it before starting an
     * activity.
     */
    private Intent intent;
    /**
     * X offsets of the second and third tab slots, set by setWidgetSize. For example, a 1080 px
     * wide screen gives 360 and 720.
     */
    private int position_one;
    private int position_two;
    /**
     * Fragment sent with each getLines request; each tab click overwrites it before calling
     * setChange.
     */
    private String LINE = "<goryid>10</goryid>";
    private Matrix matrix = new Matrix();
    /**
     * Selected tab, 0 to 2, which picks where the indicator slide starts.
     */
    private int currIndex = 0;
    /**
     * Stays false until the first tab click. While false, a route response builds a new grid
     * adapter. After that the existing adapter, once built, is reused and reset.
     */
    private boolean isReloadData = false;

    @ViewById
    ImageView home_icon1;
    @ViewById
    ImageView home_icon2;
    @ViewById
    ImageView home_icon3;
    @ViewById
    ImageView home_icon4;
    @ViewById
    ImageView home_icon5;
    @ViewById
    ImageView home_icon6;
    @ViewById
    ImageView home_horizon_ad;

    @ViewById
    TextView home_text1;
    @ViewById
    TextView home_text2;
    @ViewById
    TextView home_text3;
    @ViewById
    TextView home_text4;
    @ViewById
    TextView home_text5;
    @ViewById
    TextView home_text6;

    private DisplayMetrics dm;
    private List<View> mList;

    // 图片滚动
    class BannerListener implements Listener<String> {

        @Override
        public void onResponse(String response) {
            // The same key string both picks the payload out of the XML reply and names the cache
            // entry below.
            String result = ParseXmlUtil.parseXml(response, getTopPageResult);
            list = JSON.parseArray(result, HomeAutoScrollPageBean.class);
            CacheData.saveObject(list, getTopPageResult);
            // Rebuilds every banner view from the new list, replacing any cached ones shown
            // earlier.
            setPicture();
        }
    }

    // 线路
    class LineListener implements Listener<String> {

        @Override
        public void onResponse(String response) {
            // Replaces lineList, so onItemClick positions now index the new routes.
            String lineStr = ParseXmlUtil.parseXml(response, getLinesResult);
            lineList = JSON.parseArray(lineStr, HomeLineBean.class);
            CacheData.saveObject(lineList, getLinesResult);
            // lineAdapter only exists after the first response, so the reset path is taken only
            // once isReloadData is set and the adapter is there. A tab click before the first
            // response arrives builds the adapter below.
            if (isReloadData && lineAdapter != null) {
                lineAdapter.resetList(lineList);
                lineAdapter.notifyDataSetChanged();
                // Closes the dialog opened by setChange.
                App.dismissProgressDialog();
            } else {

                // Before any tab click, every route response takes this branch and swaps in a
                // fresh adapter.
                lineAdapter = new HomeGridAdapter(getActivity(), lineList);
                gridView.setAdapter(lineAdapter);
                App.dismissProgressDialog();
            }
        }
    }

    /**
     * Runs from AfterViews, after the view fields are bound. Tabs, grid and phone label go to this
     * fragment's onClick and onItemClick, and the search frame gets its own listener.
     */
    private void initListener() {
        line_tv1.setOnClickListener(this);
        line_tv2.setOnClickListener(this);
        line_tv3.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        tv_phone.setOnClickListener(this);
        f_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        SearchAcitivity.class);
                // The search screen receives a fixed page address plus a title, both as extras.
                intent.putExtra("url", "http://app.travel.example/wap/search.html");
                intent.putExtra("title", "搜索");
                startActivity(intent);
            }
        });

    }

    /**
     * Names the three route tabs from the first three titles, in order, once a non-empty list
     * arrives.
     */
    class LineTitleListener implements Listener<String> {

        @Override
        public void onResponse(String response) {
            String titleStr = ParseXmlUtil.parseXml(response,
                    getLinestitleResult);
            titleList = JSON.parseArray(titleStr, HomeLineTitleBean.class);
            CacheData.saveObject(titleList, getLinestitleResult);
            if (titleList.size() > 0) {
                line_tv1.setText(titleList.get(0).Name);
                line_tv2.setText(titleList.get(1).Name);
                line_tv3.setText(titleList.get(2).Name);
            }
        }
    }

    /**
     * Replaces iconList, which the home_icon click handlers read, then redraws all six icons.
     */
    class IconListener implements Listener<String> {

        @Override
        public void onResponse(String response) {
            String iconResult = ParseXmlUtil
                    .parseXml(response, getDefaultIconResult);
            iconList = JSON.parseArray(iconResult, HomeAutoScrollPageBean.class);
            CacheData.saveObject(iconList, getDefaultIconResult);
            setIconPicture();

        }
    }

    /**
     * Logs the raw reply, then replaces the ad list and shows its first entry.
     */
    class AdListener implements Listener<String> {

        @Override
        public void onResponse(String response) {
            Log.e("json error", response);
            String adJson = ParseXmlUtil.parseXml(response,
                    getAdvertisingResult);
            adHorizontalList = JSON.parseArray(adJson,
                    HomeAutoScrollPageBean.class);
            CacheData.saveObject(adHorizontalList, getAdvertisingResult);
            loadAdpicture();
        }
    }

    // 缓存键，也用于解析返回数据
    String getTopPageResult = "getTopPageResult";
    String getLinesResult = "getLinesResult";
    String getLinestitleResult = "getLinestitleResult";
    String getAdvertisingResult = "getAdvertisingResult";
    String getDefaultIconResult = "getDefaultIconResult";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<View>();
        // Read once, so the sizes below are those of the screen when the fragment was created.
        dm = getResources().getDisplayMetrics();
        // The screen's size in pixels. setWidgetSize sizes the pager from these values.
        width = dm.widthPixels;
        height = dm.heightPixels;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Config.RGB_565).build();

    }

    /**
     * Setup order matters: sizes come first, then listeners, then the pager gets its adapter
     * before the indicator is bound to it, since the indicator reads the pager's adapter. Each
     * data set then shows its cache, if any, and is re-requested.
     */
    @AfterViews
    void AfterViews() {
        setWidgetSize();
        initListener();
        // Pages advance every 3000 ms and wrap from the last back to the first.
        autoScrollPager.setInterval(3000);
        autoScrollPager.setCycle(true);
        adapter = new AutoScrollPagerAdapter();
        autoScrollPager.setAdapter(adapter);
        pagerIndicator.setViewPager(autoScrollPager);
        scroller.setListener(new ScrollListener() {

            @Override
            public void scrollOrientation(int l, int t, int oldl, int oldt) {
                // Within 3 px of the top the header gets a nearly transparent color; once scrolled
                // further it turns opaque blue.
                if (t <= 3) {
                    top.setBackgroundColor(0x0FF33000);
                } else {
                    top.setBackgroundColor(0xFF348FEC);
                }

            }
        });
        // 加载广告图
        adHorizontalList = (List<HomeAutoScrollPageBean>) CacheData
                .readObject(getAdvertisingResult);
        // An empty or missing cache skips the draw, but the ad is still requested below.
        if (adHorizontalList != null && adHorizontalList.size() != 0) {
            loadAdpicture();
        }
        // Closed by loadAdpicture or by the error listener; setChange below opens it again for the
        // route request.
        App.showProgressDialog(getActivity());
        App.getInstance().requestData("getAdvertising", new AdListener(),
                new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        App.dismissProgressDialog();
                        App.getInstance().showToast("网络异常，请检查网络");
                    }
                });

        // 加载线路标题
        App.getInstance().requestData("getLinestitle", new LineTitleListener(),
                null);
        // 加载线路
        setChange(LINE);
        // 加载滚动图片
        list = (List<HomeAutoScrollPageBean>) CacheData
                .readObject(getTopPageResult);
        // As with the ad, a cached banner appears at once and the request below replaces it when
        // its reply arrives.
        if (list != null && list.size() != 0) {
            setPicture();
        }
        App.getInstance().requestData("getTopPage", new BannerListener(), null);
        // 加载图标
        iconList = (List<HomeAutoScrollPageBean>) CacheData
                .readObject(getDefaultIconResult);
        // The same cache-then-request order, for the six category icons.
        if (null != iconList && iconList.size() != 0) {
            setIconPicture();
        }
        App.getInstance().requestData("getDefaultIcon", new IconListener(), null);

    }

    // 点击跳转监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position indexes lineList, the list last handed to the grid adapter.
        String url = lineList.get(position).href;
        Log.d("CH", url);
        setUrl(url, "线路详情");
    }

    /**
     * Each banner keeps the href it was built with, so a later list swap does not change where an
     * existing image leads.
     */
    class PictureListener implements OnClickListener {
        String gridHref;

        public PictureListener(String str) {
            gridHref = str;
        }

        @Override
        public void onClick(View v) {
            setUrl(gridHref, "线路详情");
        }

    }

    /**
     * Shared by the grid, banner, icon and ad clicks: opens WebAcitivity with the given url and
     * title as extras.
     */
    private void setUrl(String url, String title) {
        intent = new Intent(getActivity(), WebAcitivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Animation anim = null;
        String url = "";
        String name = "";
        // Tab cases slide the indicator, record the new tab, mark the grid for reuse and refetch
        // routes with that tab's LINE.
        switch (v.getId()) {
        case R.id.tv_phone:// 点击拨打电话

            // ACTION_CALL places the call directly rather than opening the dialer, which Android
            // allows only with the CALL_PHONE permission.
            intent = new Intent(Intent.ACTION_CALL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel://4000000000"));
            startActivity(intent);

            break;
        case R.id.line_tv1:
            if (currIndex == 1) {
                // Offsets are absolute x positions from setWidgetSize. Each slide runs from the
                // old tab's slot to the new one. fillAfter keeps line_tab at its end position.
                anim = new TranslateAnimation(position_one, 0, 0, 0);
            } else if (currIndex == 2) {
                anim = new TranslateAnimation(position_two, 0, 0, 0);
            }
            // Clicking the tab that is already selected leaves anim null, so nothing slides but
            // routes are still reloaded.
            currIndex = 0;
            if (anim != null) {
                anim.setFillAfter(true);
                anim.setDuration(300);
                line_tab.startAnimation(anim);
            }
            isReloadData = true;
            LINE = "<goryid>10</goryid>";
            setChange(LINE);
            break;
        case R.id.line_tv2:
            if (currIndex == 0) {
                // From tab 0 the slide starts at x 0; for example, with a 1080 px screen it ends
                // at 360.
                anim = new TranslateAnimation(0, position_one, 0, 0);
            } else if (currIndex == 2) {
                anim = new TranslateAnimation(position_two, position_one, 0, 0);
            }
            currIndex = 1;
            if (anim != null) {
                anim.setFillAfter(true);
                anim.setDuration(300);
                line_tab.startAnimation(anim);
            }
            isReloadData = true;
            LINE = "<goryid>15</goryid>";
            setChange(LINE);
            break;
        case R.id.line_tv3:
            if (currIndex == 0) {
                // For example, with a 1080 px screen this slides from 0 to 720.
                anim = new TranslateAnimation(0, position_two, 0, 0);
            } else if (currIndex == 1) {
                anim = new TranslateAnimation(position_one, position_two, 0, 0);
            }
            currIndex = 2;
            if (anim != null) {
                anim.setFillAfter(true);
                anim.setDuration(300);
                line_tab.startAnimation(anim);
            }
            isReloadData = true;
            LINE = "<goryid>13</goryid>";
            setChange(LINE);
            break;
        default:
            break;
        }
        if (url != "") {
            setUrl(url, name);
        }
    }

    @Click
    void home_icon1() {
        // Each handler opens nothing while iconList lacks its entry: with nothing cached the list
        // is null until the icon response arrives. home_icon4 also skips an empty href.
        if (iconList != null && iconList.size() > 0) {
            setUrl(iconList.get(0).href, "周边游");
        }
    }

    @Click
    void home_icon2() {
        if (iconList != null && iconList.size() > 1) {
            setUrl(iconList.get(1).href, "国内游");
        }
    }

    @Click
    void home_icon3() {
        if (iconList != null && iconList.size() > 2) {
            setUrl(iconList.get(2).href, "定制旅游");
        }
    }

    @Click
    void home_icon4() {
        if (iconList != null && iconList.size() > 3 && !TextUtils.isEmpty(iconList.get(3).href)) {
            setUrl(iconList.get(3).href, "出境游");
        }
    }

    @Click
    void home_icon5() {
        if (iconList != null && iconList.size() > 4) {
            setUrl(iconList.get(4).href, "港澳台");
        }
    }

    @Click
    void home_icon6() {
        if (iconList != null && iconList.size() > 5) {
            setUrl(iconList.get(5).href, "VIP专享");
        }
    }

    @Click
    void home_horizon_ad() {
        // Opens nothing while no ad is cached or has arrived.
        if (adHorizontalList != null && adHorizontalList.size() > 0) {
            setUrl(adHorizontalList.get(0).href, "私人定制");
        }
    }

    /**
     * Opens the progress dialog and requests routes with LINE; every caller here passes LINE as
     * line. LineListener fills the grid, while a failure closes the dialog and shows a network
     * toast.
     */
    public void setChange(String line) {
        App.showProgressDialog(getActivity());
        App.getInstance().requestData("getLines", LINE, new LineListener(),
                new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        App.dismissProgressDialog();
                        App.getInstance().showToast("网络异常，请检查网络");
                    }
                });
    }

    /**
     * Shows only the first ad and closes the dialog from AfterViews; callers need at least one
     * entry in adHorizontalList.
     */
    private void loadAdpicture() {
        App.getInstance().loader.displayImage(adHorizontalList.get(0).ImgUrl,
                home_horizon_ad, options);
        App.dismissProgressDialog();
    }

    /**
     * Entries 0 to 5 map in order to icons 1 to 6 and their labels, so the list needs at least six
     * entries.
     */
    private void setIconPicture() {
        App.getInstance().loader
                .displayImage(iconList.get(0).ImgUrl, home_icon1, options);
        App.getInstance().loader
                .displayImage(iconList.get(1).ImgUrl, home_icon2, options);
        App.getInstance().loader
                .displayImage(iconList.get(2).ImgUrl, home_icon3, options);
        App.getInstance().loader
                .displayImage(iconList.get(3).ImgUrl, home_icon4, options);
        App.getInstance().loader
                .displayImage(iconList.get(4).ImgUrl, home_icon5, options);
        App.getInstance().loader
                .displayImage(iconList.get(5).ImgUrl, home_icon6, options);

        home_text1.setText(iconList.get(0).name);
        home_text2.setText(iconList.get(1).name);
        home_text3.setText(iconList.get(2).name);
        home_text4.setText(iconList.get(3).name);
        home_text5.setText(iconList.get(4).name);
        home_text6.setText(iconList.get(5).name);
    }

    /**
     * 图片滚动
     */
    void setPicture() {
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < list.size(); i++) {
            final ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setPadding(0, 2, 0, 2);
            App.getInstance().loader
                    .displayImage(list.get(i).ImgUrl, imageView, options);
            views.add(imageView);
            imageView.setOnClickListener(new PictureListener(list.get(i).href));
            // Called inside the loop, so with three banners the adapter receives lists of 1, 2 and
            // then 3 views.
            adapter.notifyDataSetChanged(views);
        }
        autoScrollPager.setInterval(3000);
        autoScrollPager.startAutoScroll();
    }

    /**
     * Called first in AfterViews, before any views are added to the pager.
     */
    private void setWidgetSize() {
        lp = autoScrollPager.getLayoutParams();
        lp.width = width;
        // Banner height is one sixth of the screen height. For example, with height 1920 the
        // banner is 320 px tall.
        lp.height = height / 6;
        autoScrollPager.setLayoutParams(lp);
        lp = line_tab.getLayoutParams();
        // Indicator is one tab wide; three tabs share the screen width.
        lp.width = dm.widthPixels / 3;
        line_tab.setLayoutParams(lp);
        position_one = dm.widthPixels / 3;
        // Divides before multiplying, so 1081 px gives 360 * 2 = 720, the same as 1080.
        position_two = dm.widthPixels / 3 * 2;
    }

}
