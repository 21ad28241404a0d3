// Stand-in for AgentWeb's WebChromeClient (not served by any registry): a plain
// android.webkit.WebChromeClient that also drives the progress bar AgentWeb shows above the page.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /** Set by AgentWeb when the default indicator is used. */
    ProgressBar mIndicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mIndicator != null) {
            mIndicator.setProgress(newProgress);
            mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
