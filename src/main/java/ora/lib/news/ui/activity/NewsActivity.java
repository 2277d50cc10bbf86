/*
 * Shows one news page in a WebView. launch packs the URL, tracking id, title and delay flag into
 * intent extras, and onCreate reads back the title and URL to set up the title bar and load the
 * page. The title bar gets back and forward button items. The swipe layout, web view client and
 * chrome client are each handed listener objects built around this activity. The WebView is
 * destroyed in onDestroy before the superclass step runs.
 */
package ora.lib.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.callback.TaggedClickListener;
import app.callbacks.CallbackAdapter;
import app.callbacks.ClickDispatcher;
import app.callbacks.DispatchAdapter;
import app.news.web.NewsWebChromeClient;
import app.news.web.NewsWebViewClient;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.view.ThWebView;
import com.welvelix.common.ui.view.TitleBar;
import logging.Logger2;
import mvp.BaseMvpActivity;
import ui.view.ActivityView;

/** WebView reader for a pushed news item: back, forward and pull to refresh. */
public class NewsActivity extends BaseMvpActivity<ActivityView> {
    public static final Logger2 logger = Logger2.forClass(NewsActivity.class);
    public ThWebView webView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TitleBar titleBar;
    public TitleBar.ButtonItem backButton;
    public TitleBar.ButtonItem forwardButton;

    /**
     * Each extra is keyed by the string onCreate looks up. A null title makes the bar fall back to
     * the default news title, and a null URL leaves the page blank.
     */
    public static void launch(String contentUrl, Context context, String trackingId, String title, boolean isDelayed) {
        Intent intent = new Intent(context, NewsActivity.class)
                .putExtra("content_url", contentUrl)
                .putExtra("tracking_id", trackingId)
                .putExtra("news_title", title)
                .putExtra("is_delayed", isDelayed);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        backButton = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_arrow_back), new TitleBar.TextRes(R.string.back), new ClickDispatcher(this, 6));
        forwardButton = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_arrow_forward), new TitleBar.TextRes(R.string.forward), new CallbackAdapter(this, 0));
        ArrayList<TitleBar.ButtonItem> items = new ArrayList<>();
        items.add(backButton);
        items.add(forwardButton);
        titleBar = findViewById(R.id.title_bar);
        // The list holding both button items is assigned before configure.apply() is called below.
        titleBar.buttonItems = items;
        TitleBar.Configure configure = titleBar.getConfigure();
        String title = getIntent().getStringExtra("news_title");
        configure.setTitle(title == null ? getString(R.string.title_news) : title);
        configure.setBackListener(new TaggedClickListener(this, 8));
        configure.setButtonsVisible(true);
        configure.apply();
        progressBar = findViewById(R.id.pb_loading);
        swipeRefreshLayout = findViewById(R.id.srl_refresh);
        swipeRefreshLayout.setOnRefreshListener(new DispatchAdapter(this, 0));
        webView = findViewById(R.id.wv_news);
        // JavaScript is turned on before the clients are set and before the first loadUrl, so the
        // first page already runs its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new NewsWebViewClient(this));
        webView.setWebChromeClient(new NewsWebChromeClient(this, this));
        String url = getIntent().getStringExtra("content_url");
        // Without a content_url extra no page is loaded and the view stays empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // destroy() releases the WebView, so no call on webView may follow it; it runs before the
        // superclass teardown.
        webView.destroy();
        super.onDestroy();
    }
}
