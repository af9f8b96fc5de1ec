/*
 * Checks the categories and destinations tabs against the service's data: what the rows show,
 * which row is highlighted and which page a row opens. Each test starts MainActivity and switches
 * tabs through Host.tab. Rows are read by asking the adapter for a fresh view at a position, so
 * the check does not depend on which rows are laid out.
 */
package com.fenvatro.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ListsTest extends Host {

    @Test
    public void categoriesShowTheirRowsWithAPlaceholderForAMissingImageAndARowOpensItsPage() {
        // Points the first category's image at an address with no image, to check that the row
        // still gets a drawable.
        service.data.getJSONArray("getPageClass").getJSONObject(0).put("ImgUrl", "http://www.travel-service.example/img/missing.png");
        MainActivity activity = start();
        tab(activity, 1);
        assertEquals("分类", text(view(activity, 1, R.id.top_title)));
        ListView list = view(activity, 1, R.id.classify_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("海岛度假", text(row.findViewById(R.id.classify_item_title)));
        assertEquals(" 三亚  巴厘岛 \r 普吉岛 \r", text(row.findViewById(R.id.classify_item_content)));
        // Reads the child actually laid out, since the image is put into that view and not into
        // the fresh one built above.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.classify_item_image)).getDrawable());

        // Clicking row 1 opens the second category's page under the detail title.
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertOpens(shadowOf(activity).getNextStartedActivity(), WebAcitivity.class,
                "http://app.travel.example/wap/class/2.html", "线路详情");
    }

    @Test
    public void aDestinationHighlightsItsRowAndShowsItsContentsAlsoWhenTheScreenIsBuiltAgain() {
        MainActivity activity = start();
        tab(activity, 2);
        ListView left = view(activity, 2, R.id.destination_listview1);
        ListView right = view(activity, 2, R.id.destination_listview2);
        assertHighlighted(left, 0);
        assertEquals("江苏", text(right.getAdapter().getView(0, null, right).findViewById(R.id.des_content_list_title)));
        assertEquals("南京\r     苏州\r     ",
                text(right.getAdapter().getView(0, null, right).findViewById(R.id.des_content_list_content)));

        // Choosing the second destination should move the highlight and reload the right-hand
        // list; settle lets whatever that starts finish.
        left.performItemClick(left.getChildAt(1), 1, 1);
        settle();

        assertHighlighted(left, 1);
        assertEquals("云南", text(right.getAdapter().getView(0, null, right).findViewById(R.id.des_content_list_title)));
        right.performItemClick(right.getChildAt(1), 1, 1);
        assertOpens(shadowOf(activity).getNextStartedActivity(), WebAcitivity.class,
                "http://app.travel.example/wap/dest/sc.html", "目的地");

        // Detaching and attaching the fragment tears down and rebuilds its view. The chosen row
        // and its contents must therefore be kept by the fragment, not by its views.
        Fragment destinations = activity.getSupportFragmentManager().findFragmentByTag("2");
        activity.getSupportFragmentManager().beginTransaction().detach(destinations).commit();
        // Makes the detach complete before the attach is committed, so the view really is rebuilt.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().beginTransaction().attach(destinations).commit();
        settle();
        left = view(activity, 2, R.id.destination_listview1);
        right = view(activity, 2, R.id.destination_listview2);
        assertHighlighted(left, 1);
        assertEquals("云南", text(right.getAdapter().getView(0, null, right).findViewById(R.id.des_content_list_title)));
    }

    /** Only the row at index is white on blue. */
    private static void assertHighlighted(ListView list, int index) {
        // Each row is built fresh from the adapter, so the colours checked come from the adapter's
        // state and not from views already on screen. The highlighted row swaps the two colours of
        // every other row.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(i == index ? 0xff0395e6 : Color.WHITE, ((ColorDrawable) row.getBackground()).getColor());
            assertEquals(i == index ? Color.WHITE : 0xff0395e6,
                    ((TextView) row.findViewById(R.id.destination_item_title)).getCurrentTextColor());
        }
    }
}
