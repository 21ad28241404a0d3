// Stand-in for AgentWeb (not served by any registry): builds a real android.webkit.WebView inside
// the given parent, with an optional thin progress bar in a given color above it, the given
// chrome and view clients, loads a url, and forwards the screen's resume / pause / destroy to the
// WebView.
// Chain as called: with(activity).setAgentWebParent(parent, params).useDefaultIndicator(color)
// .setWebChromeClient(..).setWebViewClient(..).createAgentWeb().ready().go(url).
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParams;
        private boolean mIndicator;
        private int mIndicatorColor;
        private WebChromeClient mChromeClient;
        private WebViewClient mViewClient;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            mParent = parent;
            mParams = params;
            return this;
        }

        public Builder useDefaultIndicator(int color) {
            mIndicator = true;
            mIndicatorColor = color;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            mChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mViewClient = client;
            return this;
        }

        /** Creates the WebView and adds it to the parent. */
        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    public static class WebCreator {
        private final WebView mWebView;

        WebCreator(WebView webView) {
            mWebView = webView;
        }

        public WebView getWebView() {
            return mWebView;
        }
    }

    public static class WebLifeCycle {
        private final WebView mWebView;

        WebLifeCycle(WebView webView) {
            mWebView = webView;
        }

        public void onResume() {
            mWebView.onResume();
            mWebView.resumeTimers();
        }

        public void onPause() {
            mWebView.onPause();
            mWebView.pauseTimers();
        }

        /** Detaches and releases the WebView. */
        public void onDestroy() {
            mWebView.stopLoading();
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    private final WebView mWebView;
    private final WebCreator mWebCreator;
    private final WebLifeCycle mWebLifeCycle;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private AgentWeb(Builder builder) {
        // This stub applies no WebSettings to the new WebView, so JavaScript stays off as in any
        // plain WebView, unlike AgentWeb, whose default settings turn it on.
        mWebView = new WebView(builder.mActivity);
        FrameLayout frame = new FrameLayout(builder.mActivity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        WebChromeClient chrome = builder.mChromeClient != null ? builder.mChromeClient : new WebChromeClient();
        if (builder.mIndicator) {
            ProgressBar bar = new ProgressBar(builder.mActivity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgressTintList(ColorStateList.valueOf(builder.mIndicatorColor));
            int height = (int) (3 * builder.mActivity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            chrome.mIndicator = bar;
        }
        mWebView.setWebChromeClient(chrome);
        mWebView.setWebViewClient(builder.mViewClient != null ? builder.mViewClient : new WebViewClient());
        if (builder.mParent != null) {
            if (builder.mParams != null) {
                builder.mParent.addView(frame, builder.mParams);
            } else {
                builder.mParent.addView(frame);
            }
        }
        mWebCreator = new WebCreator(mWebView);
        mWebLifeCycle = new WebLifeCycle(mWebView);
    }

    /** Nothing left to prepare; kept for the call chain. */
    public AgentWeb ready() {
        // ready() prepares nothing here, while in AgentWeb it is where those default settings are
        // applied before go(url).
        return this;
    }

    /** Loads url in the WebView. */
    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }
}
