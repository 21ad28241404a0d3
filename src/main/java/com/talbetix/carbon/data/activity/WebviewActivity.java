/*
 * Shows a web page inside the screen, chosen by the "title" intent extra. initView sets the
 * heading and picks the address. The private initData(String) then builds an AgentWeb view inside
 * linWeb and loads the page. The lifecycle overrides pass resume, pause and destroy on to that
 * AgentWeb instance.
 */
package com.talbetix.carbon.data.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.carbon.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class WebviewActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.lin_web)
    LinearLayout linWeb;


    private AgentWeb mAgentWeb;
    public static final String TAG = "WebviewActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // The titles "user" and "private" load fixed agreement pages, and "website" loads the
        // "content" extra. Any other title, or a missing one, loads nothing.
        if (title != null && title.equals("user")) {
            txtTitle.setText("用户协议");
            String myString = "https://legal.example/user_agreement.html";
           initData(myString);
        } else if (title != null && title.equals("private")) {
            txtTitle.setText("隐私协议");
            String myString = "https://legal.example/privacy.html";
            initData(myString);
        }else if (title != null && title.equals("website")) {
            txtTitle.setText("官网");
            String myString = getIntent().getStringExtra("content");
            // A content value that is not an http or https address loads about:blank instead.
            initData(isWebUrl(myString) ? myString : "about:blank");
        }

    }

    /**
     * Trims and parses the address, then compares its scheme without regard to case. An upper-case
     * HTTPS scheme with surrounding spaces passes, while a string with any other scheme, or with
     * none, fails.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * This is separate from the no-argument initData hook. The -1, -1 layout params make the web
     * view fill linWeb. The page load starts at go(url), before the settings below are applied.
     */
    private void initData(String url) {
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.txtblue))
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(new WebViewClient())
                .createAgentWeb()
                .ready()
                .go(url);

        WebView mWebView = mAgentWeb.getWebCreator().getWebView();
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 允许网络加载图片
        mWebView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上开启混合模式加载
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing the activity's lifecycle on lets AgentWeb resume, pause and release its WebView
        // together with the screen.
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @OnClick(R.id.click_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
        }
    }
}
