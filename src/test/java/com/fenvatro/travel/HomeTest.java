/*
 * Drives the home tab against the service that Host starts, checking what the screen shows and
 * which activity each tap opens. Each test builds MainActivity through start and reads views from
 * the fragment tagged with the tab index. Launched intents are compared by their class, url extra
 * and title extra. Some tests change, empty or stop the service first, to see the screen with
 * altered data, with no data, or with the data saved in an earlier run.
 */
package com.fenvatro.travel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvatro.travel.network.CacheData;
import com.fenvatro.travel.view.AutoScrollViewPager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class HomeTest extends Host {
    /**
     * The url every search bar is expected to open, on the home, categories and destinations tabs
     * alike.
     */
    private static final String SEARCH = "http://app.travel.example/wap/search.html";

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerPagesSpanTheScreenScrollOnInACycleAndOpenTheirRoute() {
        MainActivity activity = start();
        AutoScrollViewPager pager = view(activity, 0, R.id.autoScrollPager);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams size = pager.getLayoutParams();
        // The banner spans the full screen width and a sixth of its height, by integer division: a
        // screen 1280 pixels high would give 213.
        assertEquals(screen.widthPixels, size.width);
        assertEquals(screen.heightPixels / 6, size.height);
        assertEquals(3, pager.getAdapter().getCount());
        // Each 3-second step of the main looper is expected to move the pager one page. With three
        // pages it goes 0 to 1 to 2, then, because cycling is on, back to 0 instead of stopping.
        for (int page : new int[] {1, 2, 0}) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, pager.getCurrentItem());
        }
        View shown = null;
        // The page on screen is the child whose left edge is at 0; after the wrap-around that is
        // the first banner.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                shown = pager.getChildAt(i);
            }
        }
        assertOpens(tap(activity, shown), WebAcitivity.class, "http://app.travel.example/wap/line/101.html", "线路详情");
    }

    @Test
    public void iconsShowTheirNamesAndOpenTheirPageButAnEmptyOneOpensNothing() {
        MainActivity activity = start();
        int[] icons = {R.id.home_icon1, R.id.home_icon2, R.id.home_icon3, R.id.home_icon4, R.id.home_icon5, R.id.home_icon6};
        int[] texts = {R.id.home_text1, R.id.home_text2, R.id.home_text3, R.id.home_text4, R.id.home_text5, R.id.home_text6};
        String[] titles = {"周边游", "国内游", "定制旅游", "出境游", "港澳台", "VIP专享"};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(titles[i], text(view(activity, 0, texts[i])));
            Intent intent = tap(activity, view(activity, 0, icons[i]));
            // The entry at index 3 is the one with nothing to open, so tapping it starts no
            // activity. Every other icon opens the href of the same position in the service's icon
            // list, under its title.
            if (i == 3) {
                assertNull(intent);
            } else {
                assertOpens(intent, WebAcitivity.class,
                        service.data.getJSONArray("getDefaultIcon").getJSONObject(i).getString("href"), titles[i]);
            }
        }
    }

    @Test
    public void withNoListsYetTheIconsAndTheAdOpenNothing() {
        // Removing both cached results and stopping the service leaves home with no icon or ad
        // lists. None of the seven clicks below may then start an activity.
        CacheData.deleteDataCache("getDefaultIconResult");
        CacheData.deleteDataCache("getAdvertisingResult");
        service.stop();
        MainActivity activity = start();
        for (int id : new int[] {R.id.home_icon1, R.id.home_icon2, R.id.home_icon3, R.id.home_icon4, R.id.home_icon5,
                R.id.home_icon6, R.id.home_horizon_ad}) {
            view(activity, 0, id).performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAdOpensItsPage() {
        MainActivity activity = start();
        assertOpens(tap(activity, view(activity, 0, R.id.home_horizon_ad)), WebAcitivity.class,
                "http://app.travel.example/wap/private.html", "私人定制");
    }

    @Test
    public void routeTabsReloadTheGridWithTheirCategoryAndARouteOpensItsDetail() {
        MainActivity activity = start();
        assertEquals("周边线路", text(view(activity, 0, R.id.line_tv1)));
        assertEquals("国内线路", text(view(activity, 0, R.id.line_tv2)));
        assertEquals("出境线路", text(view(activity, 0, R.id.line_tv3)));
        GridView grid = view(activity, 0, R.id.gridView);
        // The first route tab's grid holds three routes. The first cell shows the name, the price,
        // a struck-through market price and the saving, here 520 − 398 = 122.
        assertEquals(3, grid.getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("千岛湖两日游", text(cell.findViewById(R.id.line_name)));
        assertEquals("￥398", text(cell.findViewById(R.id.line_price)));
        TextView market = cell.findViewById(R.id.line_market_price);
        assertEquals("￥520", text(market));
        assertTrue((market.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("\r立省\n\r￥122", text(cell.findViewById(R.id.line_save)));

        // Tapping the second and third route tabs reloads the same grid with that category, two
        // routes each.
        tap(activity, view(activity, 0, R.id.line_tv2));
        assertEquals(2, grid.getCount());
        assertEquals("云南昆大丽六日游", text(grid.getAdapter().getView(0, null, grid).findViewById(R.id.line_name)));
        tap(activity, view(activity, 0, R.id.line_tv3));
        assertEquals(2, grid.getCount());
        assertEquals("泰国曼谷芭提雅六日游", text(grid.getAdapter().getView(0, null, grid).findViewById(R.id.line_name)));

        // Position 1 of the category loaded last opens its own detail page.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertOpens(shadowOf(activity).getNextStartedActivity(), WebAcitivity.class,
                "http://app.travel.example/wap/line/402.html", "线路详情");
    }

    @Test
    public void aRouteTabTappedBeforeTheFirstRoutesArriveStillFillsTheGrid() {
        // Only created and started, with no settle, so the first routes may still be on their way
        // when the second route tab is clicked. The grid must still have rows once the replies
        // have arrived.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().get();
        view(activity, 0, R.id.line_tv2).performClick();
        settle();
        assertTrue(((GridView) view(activity, 0, R.id.gridView)).getCount() > 0);
    }

    @Test
    public void thePhoneNumberStartsACall() {
        MainActivity activity = start();
        Intent call = tap(activity, view(activity, 0, R.id.tv_phone));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel://4000000000", call.getDataString());
    }

    @Test
    public void theSearchBarOfHomeCategoriesAndDestinationsOpensTheSearchPage() {
        MainActivity activity = start();
        for (int tab = 0; tab < 3; tab++) {
            tab(activity, tab);
            assertOpens(tap(activity, view(activity, tab, R.id.f_search)), SearchAcitivity.class, SEARCH, "搜索");
        }
    }

    @Test
    public void theTitleBarTurnsBlueOnceScrolledAndClearAtTheTop() {
        MainActivity activity = start();
        View scroller = view(activity, 0, R.id.scroller);
        View top = view(activity, 0, R.id.top);
        // Scrolling down 200 pixels gives the title bar one colour, and going back to the top
        // gives it the other.
        scroller.scrollTo(0, 200);
        assertEquals(0xFF348FEC, ((ColorDrawable) top.getBackground()).getColor());
        scroller.scrollTo(0, 0);
        assertEquals(0x0FF33000, ((ColorDrawable) top.getBackground()).getColor());
    }

    @Test
    public void listsSavedInOneRunAreShownAtTheNextStartWhileTheServiceIsDown() {
        // The first icon's name is changed before the first run. The second run, with the service
        // stopped, can then show it only from what the first run saved.
        service.data.getJSONArray("getDefaultIcon").getJSONObject(0).put("name", "周末游");
        start();
        service.stop();

        MainActivity activity = start();

        assertEquals("周末游", text(view(activity, 0, R.id.home_text1)));
        // The three banners also come from the saved data, with no service to ask.
        assertEquals(3, ((AutoScrollViewPager) view(activity, 0, R.id.autoScrollPager)).getAdapter().getCount());
    }
}
