/*
 * Shows the service agreement page at Constant.PROTOCOL in a WebView, under a fixed title, with
 * the quit button hidden.
 */
package com.braritia.distribute.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.braritia.distribute.R;
import com.braritia.distribute.base.Constant;

/**
 * 关于我们：显示服务协议页面
 */
public class Protocol extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol_act);
		((TextView) findViewById(R.id.tv_titleName)).setText("服务协议");
		findViewById(R.id.tv_quit).setVisibility(View.GONE);
		WebView webView = (WebView) findViewById(R.id.webview);
		// With a WebViewClient set, links followed in the page load in this WebView; JavaScript is
		// not enabled here, unlike WebActivity.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Constant.PROTOCOL);
	}
}
