/*
 * Drives the news WebView for the NewsActivity. Page start and finish refresh the back and forward
 * buttons and the title bar, and finish and errors stop the pull-to-refresh spinner. Both
 * URL-override callbacks go through openUri, which leaves http and https in the WebView and sends
 * other schemes to outside apps. An SSL error shows a yes/no dialog that receives the
 * SslErrorHandler.
 */
package app.news.web;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.recyclerview.widget.f_2;

import battery.clean.master.antivirus.ora.R;

import ui.click.MultiDialogClickListener;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import java.net.URISyntaxException;

import ui.dialog.DialogButtonRouter;

import ora.lib.news.ui.activity.NewsActivity;

import app.main.AppPrefs;

public final class NewsWebViewClient extends WebViewClient {
    public static final int DEFAULT_VALUE = 0;
    public final NewsActivity activity;

    public NewsWebViewClient(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }

    /**
     * Returns true when the URI has been dealt with outside the WebView, and false to let the
     * WebView load it.
     */
    public final boolean openUri(Uri uri) {
        Intent intent;
        NewsActivity.logger.debug("==> shouldOverrideUrlLoading, url: " + uri);
        // A null URI or one without a scheme stays with the WebView.
        if (uri == null) return false;

        String lowerCase = uri.getScheme();
        if (lowerCase == null) {
            return false;
        }
        // Web schemes match in any case, so "HTTPS" also stays in the page.
        if (lowerCase.equalsIgnoreCase("http") || lowerCase.equalsIgnoreCase("https")) {
            return false;
        }
        if (lowerCase.equalsIgnoreCase("intent")) {
            try {
                intent = Intent.parseUri(uri.toString(), 1);
            } catch (URISyntaxException e) {
                NewsActivity.logger.error(null, e);
                return true;
            }
            // With the browsable category and the component and selector cleared, the intent can
            // only resolve through apps that declare themselves browsable, not a class the page
            // names.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } else {
            // Other schemes, such as mailto: or tel:, become a plain view intent.
            intent = new Intent("android.intent.action.VIEW", uri);
        }

        intent.setFlags(805306368);
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
            NewsActivity.logger.error(null, e);
        }
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        f_2.e("==> onPageFinished, url: ", str, NewsActivity.logger);
        NewsActivity newsActivity = this.activity;
        newsActivity.backButton.enabled = webView.canGoBack();
        newsActivity.forwardButton.enabled = webView.canGoForward();
        newsActivity.titleBar.update();
        // Stops the refresh spinner once the page is done.
        newsActivity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        f_2.e("==> onPageStarted, url: ", str, NewsActivity.logger);
        NewsActivity newsActivity = this.activity;
        newsActivity.backButton.enabled = webView.canGoBack();
        newsActivity.forwardButton.enabled = webView.canGoForward();
        newsActivity.titleBar.update();
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        NewsActivity.logger.error("==> onReceivedError, errorCode: " + webResourceError.getErrorCode() + ", description: " + ((Object) webResourceError.getDescription()), null);
        NewsActivity newsActivity = this.activity;
        // The toast appears only when debug is enabled; the error is logged either way.
        if (AppPrefs.isDebugEnabled(newsActivity)) {
            Toast.makeText(newsActivity, newsActivity.getString(R.string.msg_network_error), 0).show();
        }
        newsActivity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        NewsActivity.logger.error("==> onReceivedSslError", null);
        NewsActivity newsActivity = this.activity;
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(newsActivity);
        builder.setMessage(R.string.ssl_error_message);
        builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.yes, new MultiDialogClickListener(sslErrorHandler, 3));
        builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.no, new DialogButtonRouter(sslErrorHandler, 3));
        // The dialog is tied to the activity before being shown.
        Dialog dialog = builder.build();
        dialog.setOwnerActivity(newsActivity);
        dialog.show();
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Falls back to the default handling only when openUri left the URL alone.
        return openUri(Uri.parse(str)) || super.shouldOverrideUrlLoading(webView, str);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return openUri(webResourceRequest.getUrl()) || super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
