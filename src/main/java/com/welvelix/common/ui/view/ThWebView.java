package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

/** The app's web view; its chrome client is bound to the hosting activity. */
public class ThWebView extends WebView {

    public static class ChromeClient extends WebChromeClient {
        public final FragmentActivity activity;

        public ChromeClient(FragmentActivity activity) {
            this.activity = activity;
        }
    }

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
