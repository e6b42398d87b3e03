/*
 * Shows a web page inside the app. It reads the "url" and "label" extras from the launching
 * Intent, uses label as the window title, loads url in the WebView and closes when the back button
 * is pressed.
 */
package com.norlatia.kaisi.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class YhyszcActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yhyszcactivity);
		Intent intent = getIntent();
		// getStringExtra gives null for a missing extra, so both values may be null.
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("label");
		setTitle(title);
		Button back = findViewById(R.id.back);
		WebView webview = findViewById(R.id.webview);
		webview.loadUrl(url);
		
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps every followed link inside this
				// WebView rather than passing it to another app.
				view.loadUrl(url);
				return true;
			}
			});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
