/*
 * Shows the app's help page in a WebView, loading a fixed web address each time the view is
 * created; onDestroy only defers to the superclass.
 */
package com.vallarex.app.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallarex.app.belles.R;

/**
 * FAQ
 */
@SuppressLint("ValidFragment")
public class FaqFragment extends BaseFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faq_fragment, null);
        webView = (WebView)view.findViewById(R.id.webview);
        webView.loadUrl("http://www.site.example/app/help/feq_app_1.0.htm");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
