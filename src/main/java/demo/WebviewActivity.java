/*
 * Shows the page whose address arrives in the "url" intent extra, with JavaScript enabled. A
 * progress view stays visible while a page is loading, and the back button closes the activity.
 */
package demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannorio.ltzyjgmb.R;

//显示JS给的网页
public class WebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        final View progress = findViewById(R.id.loadHtmlProgress);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView, and its page
        // callbacks drive the progress view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at every page start, including redirects, and hidden again when that page
                // finishes.
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        // The address comes only from the launching intent's "url" extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.web_backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that opened the page.
                finish();
            }
        });
    }
}
