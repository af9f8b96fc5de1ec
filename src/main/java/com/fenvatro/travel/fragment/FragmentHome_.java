/*
 * Subclass of FragmentHome that binds its views and click methods through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate registers this instance with its own notifier, onCreateView
 * inflates fragment_home when the parent returns no view, and onViewCreated fires the notifier.
 * That calls onViewChanged, which assigns every view field, attaches the @Click listeners and only
 * then calls AfterViews. FragmentHome itself assigns no views, so screens are created as this
 * class, directly or through builder().
 */
package com.fenvatro.travel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.travel.R;
import com.fenvatro.travel.view.AutoScrollViewPager;
import com.fenvatro.travel.view.MyScrollView;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentHome_
    extends FragmentHome
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ land here; the
        // previous one is restored afterwards so later registrations go back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // FragmentHome.onCreate sets the screen size and image options before any view binding
        // happens.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has run, every lookup yields null, which onViewChanged's null checks
        // cover.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default onCreateView returns null, so the layout is inflated here without
        // attaching, since the fragment manager adds the view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now contentView_ is set, so the lookups in onViewChanged find real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder that collects arguments and returns a configured FragmentHome_.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above, into contentView_.
        gridView = ((GridView) hasViews.findViewById(R.id.gridView));
        home_icon5 = ((ImageView) hasViews.findViewById(R.id.home_icon5));
        home_horizon_ad = ((ImageView) hasViews.findViewById(R.id.home_horizon_ad));
        home_icon2 = ((ImageView) hasViews.findViewById(R.id.home_icon2));
        autoScrollPager = ((AutoScrollViewPager) hasViews.findViewById(R.id.autoScrollPager));
        home_icon3 = ((ImageView) hasViews.findViewById(R.id.home_icon3));
        home_text6 = ((TextView) hasViews.findViewById(R.id.home_text6));
        f_search = ((FrameLayout) hasViews.findViewById(R.id.f_search));
        home_text3 = ((TextView) hasViews.findViewById(R.id.home_text3));
        pagerIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.pagerIndicator));
        scroller = ((MyScrollView) hasViews.findViewById(R.id.scroller));
        line_tv1 = ((TextView) hasViews.findViewById(R.id.line_tv1));
        tv_phone = ((TextView) hasViews.findViewById(R.id.tv_phone));
        home_text5 = ((TextView) hasViews.findViewById(R.id.home_text5));
        home_icon1 = ((ImageView) hasViews.findViewById(R.id.home_icon1));
        home_text1 = ((TextView) hasViews.findViewById(R.id.home_text1));
        top = ((LinearLayout) hasViews.findViewById(R.id.top));
        home_text4 = ((TextView) hasViews.findViewById(R.id.home_text4));
        line_tv2 = ((TextView) hasViews.findViewById(R.id.line_tv2));
        home_icon6 = ((ImageView) hasViews.findViewById(R.id.home_icon6));
        line_tv3 = ((TextView) hasViews.findViewById(R.id.line_tv3));
        home_icon4 = ((ImageView) hasViews.findViewById(R.id.home_icon4));
        home_text2 = ((TextView) hasViews.findViewById(R.id.home_text2));
        line_tab = ((ImageView) hasViews.findViewById(R.id.line_tab));
        // Only the six icons and the ad get listeners here; tabs, grid and the phone label are
        // wired by initListener.
        if (home_icon3 != null) {
            home_icon3 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentHome_.this.home_icon3();
                }

            }
            );
        }
        if (home_icon5 != null) {
            home_icon5 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentHome_.this.home_icon5();
                }

            }
            );
        }
        if (home_icon1 != null) {
            home_icon1 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentHome_.this.home_icon1();
                }

            }
            );
        }
        if (home_horizon_ad != null) {
            home_horizon_ad .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentHome_.this.home_horizon_ad();
                }

            }
            );
        }
        if (home_icon4 != null) {
            home_icon4 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentHome_.this.home_icon4();
                }

            }
            );
        }
        if (home_icon2 != null) {
            home_icon2 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentHome_.this.home_icon2();
                }

            }
            );
        }
        if (home_icon6 != null) {
            home_icon6 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentHome_.this.home_icon6();
                }

            }
            );
        }
        // Runs last, so AfterViews sees every field assigned.
        AfterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentHome >
    {
        @Override
        public FragmentHome build() {
            FragmentHome_ fragment_ = new FragmentHome_();
            // Passes the arguments collected by the builder to the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
