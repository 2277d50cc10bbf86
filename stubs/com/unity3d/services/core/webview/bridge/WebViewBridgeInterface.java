// Stand-in for the Unity Ads SDK WebViewBridgeInterface.
package com.unity3d.services.core.webview.bridge;

public class WebViewBridgeInterface {

    public void onHandleCallback(android.webkit.WebView view, Object payload, android.net.Uri origin, boolean mainFrame, Object reply) {
    }
}
