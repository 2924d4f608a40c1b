/*
 * Shows a web page whose address and title come from the url and title extras of the launching
 * intent, with the back control wired to WebUrlBackListener.
 */
package com.vallarex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;

/**
 * 网页内容
 */
public class WebUrlActivity extends BaseActivity{
    /**
     * 只初始化基本View
     */
    private void initViews() {

		findViewById(R.id.navigation).getLayoutParams().height = ScreenUtil.getTitleBarHeight();
		
		//返回
		findViewById(R.id.backImage).setOnClickListener(new WebUrlBackListener(this));
		
		Intent intent = getIntent();
		//初始化WebView
		WebView mWebView = (WebView)findViewById(R.id.webview);
		// The page starts loading in the WebView during onCreate, before the title text is set.
		mWebView.loadUrl(intent.getStringExtra("url"));
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(intent.getStringExtra("title"));
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, which looks up views from that layout.
		setContentView(R.layout.weburl_activity);
		//初始化视图
		initViews();
	}
}
