/*
 * Checks that HtmlDetailActivity loads the url extra into its WebView, comparing the exact string
 * with the last URL recorded by the Robolectric shadow.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlDetailActivityTest {

    @Test
    public void webPageLoadsItsUrl() {
        var app = RuntimeEnvironment.getApplication();
        // Built from the server_address string resource, so the test uses whatever host and port
        // the app is configured with.
        String url = "http://" + app.getString(R.string.server_address) + "/goldapp/page/yw04.html";
        HtmlDetailActivity page = AppHost.start(new Intent(app, HtmlDetailActivity.class).putExtra("url", url));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.html_webview)).getLastLoadedUrl());
    }
}
