/*
 * Shows a page in a WebView, loading the URL from the "URL" extra, which the tip adapters fill
 * with bundled asset pages.
 */
package com.brivara.abs30days.challenge.diet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.brivara.abs30days.challenge.R;

public class DietTipDetailActivity2 extends AppCompatActivity {
    WebView webView;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_tip_detail);

        webView = (WebView) findViewById(R.id.web_view);

        url = getIntent().getStringExtra("URL");
        webView.loadUrl(url);

    }
}
