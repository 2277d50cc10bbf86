/*
 * Shows the privacy policy page in an embedded WebView. onCreate builds the page address from the
 * current locale's language and country, the app version name, today's date and a fixed display
 * mode. It appends the intent's "anchor" extra as a fragment when one is present, then loads the
 * address through PolicyWebViewClient. Pull-to-refresh is wired up but left disabled, and
 * onDestroy releases the WebView.
 */
package ora.lib.main.ui.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import battery.clean.master.antivirus.ora.R;

import debugconfig.AdsTestDefaults;

import com.welvelix.common.ui.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import adapters.ComponentBundleAdapter;

import webclient.PolicyWebViewClient;

import logging.Logger2;

import mvp.BaseMvpActivity;
import ui.view.ActivityView;
import locale.LocaleHelper;

public class PrivacyPolicyActivity extends BaseMvpActivity<ActivityView> {

    public static final Logger2 LOG =
            new Logger2("PrivacyPolicyActivity");
    public WebView webView;

    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure cfg = titleBar.getConfigure();
        cfg.setTitle(R.string.privacy_policy);
        cfg.setOnBackClickListener(new com.vungle.ads.p0_2(this, 8));
        cfg.apply();

        webView = findViewById(R.id.wv_main);

        Locale locale = LocaleHelper.getCurrentLocale();
        // Both parts are lower-cased with the locale itself, so a locale of en_US gives lan=en and
        // rg=us.
        String lowerCaseLanguage = locale.getLanguage().toLowerCase(locale);
        String lowerCaseCountry = locale.getCountry().toLowerCase(locale);

        // The pattern gives an eight-digit day stamp: four-digit year, two-digit month, two-digit
        // day. The dt parameter therefore changes only once per calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", locale);
        String timestamp = sdf.format(new Date());

        String url = String.format("https://policy-host.example/app/privacy_policy?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=%s",
                lowerCaseLanguage,
                lowerCaseCountry,
                AdsTestDefaults.getVersionName(getApplicationContext()),
                timestamp,
                "embeddedview");

        // A null or empty extra leaves the address unchanged. Otherwise the value follows "#"
        // after the whole query string.
        String anchor = getIntent().getStringExtra("anchor");
        if (!TextUtils.isEmpty(anchor)) {
            url += "#" + anchor;
        }

        LOG.debug("URL: " + url);
        // The address actually loaded is what withHostSetting returns, not the raw url logged
        // above.
        webView.loadUrl(PolicyWebViewClient.withHostSetting(this, url));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // The wide viewport is on and overview mode is off, so the page keeps its own viewport
        // width instead of being zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new PolicyWebViewClient(this));

        // Swipe refresh layout
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new ComponentBundleAdapter(8));
        // A refresh listener is set, but the layout is disabled, so the swipe gesture never
        // triggers it.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public final void onDestroy() {
        webView.destroy();
        // The field is cleared after destroy, so any later access to webView sees null.
        webView = null;

        super.onDestroy();
    }

    // The override configuration is skipped on API 25 and below
    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT <= 25) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
