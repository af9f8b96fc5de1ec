/*
 * Checks MainActivity's tab bar: the four labels, and that home is checked at start. It also
 * checks that each tab shows its screen filled from the service and hides the others, and that a
 * broadcast from the my page switches tabs. The last test shows how a request the service refuses
 * is reported to the user.
 */
package com.fenvatro.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvatro.travel.tool.PDUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import travelservice.TravelService;

public class MainActivityTest extends Host {

    @Test
    public void startsOnHomeAndEachTabShowsItsScreenFromTheService() {
        MainActivity activity = start();
        RadioGroup tabs = activity.findViewById(R.id.tabs);
        String[] names = {"首页", "分类", "目的地", "我的"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        // The home screen must already be filled by the time start returns, because start waits
        // for the replies.
        assertEquals("周边游", text(view(activity, 0, R.id.home_text1)));

        tab(activity, 1);
        assertEquals(3, ((ListView) view(activity, 1, R.id.classify_listview)).getCount());
        tab(activity, 2);
        assertEquals(3, ((ListView) view(activity, 2, R.id.destination_listview1)).getCount());
        assertEquals(2, ((ListView) view(activity, 2, R.id.destination_listview2)).getCount());
        tab(activity, 3);
        assertEquals(2, ((ExpandableListView) view(activity, 3, R.id.my_expandableListView)).getExpandableListAdapter().getGroupCount());
        // isShown is false for a view inside a hidden fragment, so these lines check that
        // switching tabs hides the previous screen.
        assertTrue(view(activity, 3, R.id.contentLayout).isShown());
        assertFalse(view(activity, 2, R.id.destination_listview1).isShown());

        tab(activity, 0);
        assertTrue(view(activity, 0, R.id.gridView).isShown());
        assertFalse(view(activity, 3, R.id.contentLayout).isShown());
    }

    @Test
    public void theMyPagesRightIconShowsTheTabItBroadcasts() {
        MainActivity activity = start();
        tab(activity, 3);
        view(activity, 3, R.id.login).performClick();

        // The right header icon is expected to broadcast tab index 2, which MainActivity's
        // receiver turns into checking the third button.
        tap(activity, view(activity, 3, R.id.header_right_icon));

        assertTrue(((RadioButton) ((RadioGroup) activity.findViewById(R.id.tabs)).getChildAt(2)).isChecked());
        assertTrue(view(activity, 2, R.id.destination_listview1).isShown());
    }

    @Test
    public void aRequestWithAWrongKeyIsRefused() throws Exception {
        service.stop();
        // A service built with a key other than UrlAdd.KeyStr refuses the app's requests. Starting
        // must then end with the network-error toast and with PDUtil.progDialog back to null,
        // meaning the progress dialog was dismissed.
        service = new TravelService("another key");
        service.proxy();

        start();

        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(null, PDUtil.progDialog);
    }
}
