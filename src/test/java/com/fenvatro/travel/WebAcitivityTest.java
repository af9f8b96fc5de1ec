/*
 * Starts WebAcitivity with "url" and "title" extras and checks that the title view shows the title
 * and the WebView loads the url.
 */
package com.fenvatro.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebAcitivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAcitivity.class)
                .putExtra("url", "http://app.travel.example/wap/line/201.html").putExtra("title", "线路详情");
        WebAcitivity activity = Robolectric.buildActivity(WebAcitivity.class, intent).setup().get();

        assertEquals("线路详情", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("http://app.travel.example/wap/line/201.html",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
