// Stand-in for AgentWeb's WebViewClient (not served by any registry): a plain
// android.webkit.WebViewClient the app subclasses (onPageFinished).
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
