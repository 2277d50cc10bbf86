/*
 * Hosts the secure browser: a WebView with a URL bar, bookmark button, overflow menu, bottom
 * navigation bar and a home view shown when no page is open. currentUrl is the shared state.
 * loadUrl and PageCallback.onPageStarted set it, showHome clears it to null, and the bookmark
 * button, reload and onPageLoaded check it. Page events flow from PageCallback and
 * BrowserChromeClient back into the activity's fields. Results come back through onActivityResult:
 * request 7 answers the WebView's file chooser and any other request can return a URL to open.
 * Leaving goes through ConfirmDialog, and onDestroy starts ClearWebBrowserHistoriesService only
 * when the activity is really finishing.
 */
package ora.lib.securebrowser.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.billing.ActivityActionHandler;
import app.callback.ActionRunnable;
import app.callback.ActivityActionClickListener;
import app.dispatch.SwitchRunnable;
import app.dispatch3.TaskDispatcher;
import app.fragment.DialogClickHandler;
import app.listeners.ActivityClickListener;
import battery.clean.master.antivirus.ora.R;
import browser.data.DarkModePrefs;
import browser.data.FavIconController;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.securebrowser.service.ClearWebBrowserHistoriesService;
import ora.lib.securebrowser.ui.presenter.WebBrowserPresenter;
import ora.lib.securebrowser.ui.view.BrowserBottomBar;
import tips.TipPopup;
import ui.click.MultiDialogClickListener;
import ui.dialog.DialogButtonRouter;

/** The secure browser: URL bar, bookmark button, menu, dark mode; its history is cleared when it is left. */
@BindPresenter(WebBrowserPresenter.class)
public class WebBrowserActivity extends BaseMvpActivity<WebBrowserPresenter> implements WebBrowserPresenter.View {
    /**
     * Bound to the main looper, so work posted from WebView callbacks runs later on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View titleBar;
    public TextView urlView;
    public ImageButton bookmarkButton;
    public ProgressBar progressBar;
    public View homeView;
    public WebView webView;
    public BrowserBottomBar bottomBar;
    public BrowserChromeClient chromeClient;
    public PopupMenu popupMenu;
    public TipPopup bookmarkTip;
    public AdsManager.NativeAdPresenter adPresenter;
    public ValueCallback<Uri[]> fileCallback;
    /**
     * True while a full-screen custom view from the page is shown; the back key then closes it
     * instead of navigating.
     */
    public boolean editingBlocked;
    /**
     * Null while the home view is shown; the bookmark button, reload and onPageLoaded do nothing
     * in that state.
     */
    public String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        titleBar = findViewById(R.id.v_browser_title_bar);
        urlView = findViewById(R.id.tv_url);
        urlView.setOnClickListener(new ActivityClickListener(this, 13));
        bookmarkButton = findViewById(R.id.ib_bookmark);
        bookmarkButton.setOnClickListener(v -> {
            // Bookmarking only applies to an open page, never to the home view.
            if (currentUrl != null) {
                presenterDelegate.getPresenter().toggleBookmark(currentUrl, webView.getTitle());
            }
        });
        bookmarkButton.setOnLongClickListener(v -> {
            openBookmarks();
            return true;
        });
        View moreButton = findViewById(R.id.ib_more);
        popupMenu = new PopupMenu(this, moreButton);
        Menu menu = popupMenu.getMenu();
        menu.add(0, 1, 0, R.string.browser_bookmarks);
        // The check mark starts from the stored dark-mode setting so the menu and the WebView
        // agree.
        menu.add(0, 2, 0, R.string.browser_dark_mode).setCheckable(true).setChecked(DarkModePrefs.isDarkModeEnabled(this));
        menu.add(0, 3, 0, R.string.exit);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                openBookmarks();
            } else if (item.getItemId() == 2) {
                // The new value is stored before applyDarkMode runs, because applyDarkMode reads
                // the setting back through DarkModePrefs rather than from the menu item.
                DarkModePrefs.prefs.setBoolean(this, "is_dark_mode_enabled", !item.isChecked());
                item.setChecked(!item.isChecked());
                applyDarkMode();
            } else {
                // Any other item, here Exit, asks for confirmation instead of finishing directly.
                new ConfirmDialog().showSafely(this, "ConfirmDialog");
            }
            return true;
        });
        moreButton.setOnClickListener(new ActivityActionClickListener(this, 16));
        progressBar = findViewById(R.id.pb_browser_loading);
        homeView = findViewById(R.id.v_home);
        webView = findViewById(R.id.wv_browser);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage is what the clearing service wipes with WebStorage.deleteAllData when the
        // browser is left.
        settings.setDomStorageEnabled(true);
        // Must run after the WebView is found and before the first page loads, so that page
        // already uses the right mode.
        applyDarkMode();
        webView.setWebViewClient(new PageCallback(this));
        chromeClient = new BrowserChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        findViewById(R.id.ib_exit_fullscreen).setOnClickListener(new app.ui.listener2.ActivityClickListener(chromeClient, 13));
        bottomBar = findViewById(R.id.bottom_bar);
        // Back and forward start disabled; onPageLoaded refreshes them from the WebView's history.
        bottomBar.updateNavigation(false, false);
        bottomBar.listener = id -> {
            if (id == R.id.ib_browser_back) {
                webView.goBack();
            } else if (id == R.id.ib_browser_forward) {
                webView.goForward();
            } else if (id == R.id.ib_browser_home) {
                showHome();
            } else if (currentUrl != null) {
                webView.reload();
            }
        };
        adPresenter = AdsManager.getInstance().createNativeAdPresenter(new ActivityActionHandler(this, 9));
        // An optional "url" extra opens that page immediately; without it the home view stays.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            loadUrl(url);
        }
    }

    public void loadUrl(String input) {
        String url = input.trim();
        if (!URLUtil.isNetworkUrl(url) && !url.contains("://")) {
            url = "http://" + url;
        }
        currentUrl = url;
        urlView.setText(url);
        homeView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * Stops the current load and clears currentUrl, so a late page-finished event is ignored by
     * onPageLoaded.
     */
    private void showHome() {
        webView.stopLoading();
        webView.setVisibility(View.GONE);
        homeView.setVisibility(View.VISIBLE);
        currentUrl = null;
        urlView.setText(null);
        showBookmarked(false);
    }

    private void openBookmarks() {
        startActivityForResult(new Intent(this, WebBrowserBookmarkActivity.class), 6);
    }

    private void applyDarkMode() {
        webView.getSettings().setForceDark(DarkModePrefs.isDarkModeEnabled(this) ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
    }

    /**
     * Runs after a page finishes; it returns early if the activity is finishing or the user has
     * gone home meanwhile. It hides the progress bar, syncs back and forward with the WebView and
     * passes URL and title to the presenter. The tip flag is written before the task is posted, so
     * this path posts it only once.
     */
    public static void onPageLoaded(WebBrowserActivity activity) {
        if (activity.isFinishing() || activity.currentUrl == null) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.bottomBar.updateNavigation(activity.webView.canGoBack(), activity.webView.canGoForward());
        activity.presenterDelegate.getPresenter().onPageLoaded(activity.currentUrl, activity.webView.getTitle());
        if (!DarkModePrefs.prefs.getBoolean(activity, "has_shown_bookmark_tip", false)) {
            DarkModePrefs.prefs.setBoolean(activity, "has_shown_bookmark_tip", true);
            activity.handler.post(new TaskDispatcher(activity, 17));
        }
    }

    public void onDialogConfirmed() {
        handler.post(new ActionRunnable(this, 9));
    }

    @Override
    public void showBookmarked(boolean bookmarked) {
        bookmarkButton.setSelected(bookmarked);
    }

    /**
     * Request 7 answers the pending file chooser: parseResult yields null on cancel, and the
     * callback is cleared so it is answered only once. Any other request that returns RESULT_OK
     * with a "url" extra, such as a chosen bookmark, opens that URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileCallback = null;
            }
        } else if (resultCode == RESULT_OK && data != null && data.getStringExtra("url") != null) {
            loadUrl(data.getStringExtra("url"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling order: leave full screen first, then go back in page history, and only
        // then ask about leaving the browser.
        if (editingBlocked) {
            chromeClient.onHideCustomView();
        } else if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            new ConfirmDialog().showSafely(this, "ConfirmDialog");
        }
    }

    @Override
    protected void onDestroy() {
        if (bookmarkTip != null) {
            bookmarkTip.dismiss();
        }
        if (adPresenter != null) {
            adPresenter.destroy();
        }
        // History is cleared before the WebView is destroyed; the clearing service runs only when
        // finishing, not when the activity is recreated on a configuration change.
        webView.clearHistory();
        webView.destroy();
        if (isFinishing()) {
            ClearWebBrowserHistoriesService.start(this);
        }
        super.onDestroy();
    }

    /** Page events of the browser's WebView; outer is the browser. */
    public static class PageCallback extends WebViewClient {
        public final WebBrowserActivity outer;

        public PageCallback(WebBrowserActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Covers navigation that did not start from loadUrl, such as link clicks and
            // redirects, so the URL bar and currentUrl follow the page.
            outer.currentUrl = url;
            outer.urlView.setText(url);
            outer.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            outer.handler.post(new SwitchRunnable(this, 19));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(outer);
            builder.setMessage(R.string.ssl_error_message);
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.yes, new MultiDialogClickListener(sslErrorHandler, 3));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.no, new DialogButtonRouter(sslErrorHandler, 3));
            Dialog dialog = builder.build();
            dialog.setOwnerActivity(outer);
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // http, https and scheme-less URLs stay in the WebView (false). Others, such as
            // "mailto:", go to an app that can view them; if none exists the error is ignored.
            // Returning true still stops the WebView from loading them.
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                return false;
            }
            try {
                outer.startActivity(new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE));
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }
    }

    /** Progress, favicons, full-screen video and file choosing for the browser's WebView. */
    public static class BrowserChromeClient extends WebChromeClient {
        public final WebBrowserActivity activity;
        public CustomViewCallback customViewCallback;

        public BrowserChromeClient(WebBrowserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Newer WebView progress values run from 0 to 100.
            activity.progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            // Saved under the page URL; the bookmark list later finds it with
            // FavIconController.getFaviconFile(url).
            FavIconController.saveFavicon(view.getUrl(), icon);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The callback is kept so onHideCustomView can tell the WebView the full-screen view
            // is closed.
            customViewCallback = callback;
            activity.editingBlocked = true;
            ((FrameLayout) activity.findViewById(R.id.fl_custom_content)).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.findViewById(R.id.fl_custom_view).setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Makes hiding idempotent: the exit button, the back key and the WebView itself can
            // all call this, and only the first call does the work.
            if (customViewCallback == null) {
                return;
            }
            ((FrameLayout) activity.findViewById(R.id.fl_custom_content)).removeAllViews();
            activity.findViewById(R.id.fl_custom_view).setVisibility(View.GONE);
            activity.editingBlocked = false;
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            // Stored for onActivityResult, which must answer it; returning true below means the
            // WebView waits for that answer.
            activity.fileCallback = filePathCallback;
            activity.startActivityForResult(params.createIntent(), 7);
            if (params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE
                    && !activity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE).getBoolean("multi_select_tip_for_document_never_show", false)) {
                // Started after the picker so the tip appears over it; only for multi-file
                // requests, and only until "never show" is stored in the "secure_browser" prefs.
                activity.startActivity(new Intent(activity, MultiSelectTip4DocumentSelectorActivity.class));
            }
            return true;
        }
    }

    /** Asks before leaving the browser, which clears its history. */
    public static class ConfirmDialog extends ThinkDialogFragment.ActivityDialogFragment<WebBrowserActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.title_exit_secure_browser);
            builder.setMessage(R.string.msg_exit_secure_browser);
            builder.setPositiveButton(R.string.exit, new DialogClickHandler(this, 1));
            builder.setNegativeButton(R.string.cancel, new MultiDialogClickListener(this, 4));
            return builder.create();
        }
    }
}
