/*
 * Reflects page-load progress in the NewsActivity: a visible progress bar while loading, and once
 * done a hidden bar with refreshed back and forward buttons and title bar.
 */
package app.news.web;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.ThWebView;

import ora.lib.news.ui.activity.NewsActivity;

public final class NewsWebChromeClient extends ThWebView.ChromeClient {

    public final NewsActivity activity;

    public NewsWebChromeClient(NewsActivity newsActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = newsActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int newProgress) {
        NewsActivity.logger.debug("==> onProgressChanged, newProgress: " + newProgress);
        NewsActivity newsActivity = this.activity;
        // 100 means finished; anything lower, e.g. 42, keeps the bar shown at 42.
        if (newProgress >= 100) {
            newsActivity.progressBar.setVisibility(View.GONE);
            // The flags are set before update() is called on the title bar.
            newsActivity.backButton.enabled = webView.canGoBack();
            newsActivity.forwardButton.enabled = webView.canGoForward();
            newsActivity.titleBar.update();
            return;
        }

        newsActivity.progressBar.setVisibility(View.VISIBLE);
        newsActivity.progressBar.setProgress(newProgress);
    }
}
