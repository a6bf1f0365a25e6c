/*
 * Shows the page named by the "url" extra in a WebView with JavaScript on, titled by the "title"
 * extra, with the quit button hidden.
 */
package com.braritia.distribute.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.braritia.distribute.R;

/**
 * 显示网页：extra "url"是地址，"title"是标题（有的调用方传的是CharSequence）
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_act);
		((TextView) findViewById(R.id.tv_titleName)).setText(getIntent().getCharSequenceExtra("title"));
		findViewById(R.id.tv_quit).setVisibility(View.GONE);
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
