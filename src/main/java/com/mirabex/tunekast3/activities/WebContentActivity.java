/*
 * Opens content_url in a WebView, titled by login_title when login_token is present and by
 * content_title otherwise. In login mode, the first page start whose URL carries a token query
 * parameter stores that token in the default shared preferences. It then hands the incoming intent
 * back as an OK result and closes.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows content_url. For a login (login_token is its type), a page URL with a token answers it.
 */
public class WebContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String loginType = getIntent().getStringExtra("login_token");
        setTitle(getIntent().getStringExtra(loginType != null ? "login_title" : "content_title"));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // With login type club and a page URL ending in ?token=abc, the preference
                // stored_login_token_club becomes abc. Pages without a token, or any page outside
                // login mode, keep loading normally.
                String token = Uri.parse(url).getQueryParameter("token");
                if (loginType != null && token != null) {
                    PreferenceManager.getDefaultSharedPreferences(WebContentActivity.this).edit()
                            .putString("stored_login_token_" + loginType, token).apply();
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("content_url"));
    }
}
