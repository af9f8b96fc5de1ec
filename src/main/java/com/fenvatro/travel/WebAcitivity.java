package com.fenvatro.travel;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the page given by the extra "url" under the title given by the extra "title".
 */
public class WebAcitivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links in this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // The "url" extra must be present; the "title" extra only fills the title.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
