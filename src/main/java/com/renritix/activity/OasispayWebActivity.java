/*
 * Loads the "url" extra in a WebView with JavaScript enabled and checks every finished page for a
 * "result" query parameter. The first page that has one ends the activity with RESULT_OK and hands
 * back that value.
 */
package com.renritix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renritix.config.AppConfig;

/**
 * 网页支付: 打开支付地址, 支付页结束时跳到带result参数的地址, 把result返回给支付界面
 */
public class OasispayWebActivity extends OasisBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "oasisrecharge_web_land", "layout"));
        WebView webView = (WebView) findViewById(AppConfig.resourceId(this, "oasis_webview", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // getQueryParameter returns null when the parameter is absent, so such pages keep
                // the activity open. For example, a page ending in ?result=1 finishes with result
                // "1".
                String result = Uri.parse(url).getQueryParameter("result");
                if (result != null) {
                    Intent data = new Intent();
                    data.putExtra("result", result);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
