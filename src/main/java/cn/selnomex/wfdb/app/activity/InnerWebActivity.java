/*
 * Opens a web page inside the app: the caller passes the title and the address as string extras,
 * and the nav bar's left button closes the screen.
 */
package cn.selnomex.wfdb.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.selnomex.wfdb.app.R;

/**
 * Shows the KEY_URL page in a WebView under a nav bar titled KEY_TITLE.
 */
public class InnerWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_web);
        ((TextView) findViewById(R.id.Nav_title)).setText(getIntent().getStringExtra("KEY_TITLE"));
        View back = findViewById(R.id.Nav_left);
        // The back button is shown explicitly and only finishes, returning to whichever screen
        // started this one.
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.inner_web_webview);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The address comes only from the starting intent, so a recreated activity loads the page
        // again from the start.
        webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
    }
}
