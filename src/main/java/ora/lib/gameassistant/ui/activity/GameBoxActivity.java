/*
 * Hosts a WebView that opens the gamesnacks.com home page, with a title bar and an optional banner
 * ad. On every progress update the chrome client compares the current URL with the home URL. On
 * the home page it shows the title bar with a white, light-mode status bar and sets onHomePage; on
 * any other page it hides the title bar and uses the game-box status bar colour. Back finishes on
 * the home page, steps back through web history elsewhere, and finishes when no history remains.
 * finish first shows the "I_GameBox" interstitial.
 */
package ora.lib.gameassistant.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import app.callback.ActivityActionClickListener;
import app.common.util.FormatHelper;
import compat.ColorResources.ColorResolver;
import gameui.GameBoxWebViewClient;
import analytics.Analytics;
import commonutil.AppContext;

import logging.Logger2;

public class GameBoxActivity extends mvp.BaseMvpActivity<ui.view.ActivityView>
{
    public static final Logger2 LOG = new Logger2("GameBoxActivity");
    public TitleBar titleBar;
    public WebView webView;
    public ViewGroup bannerAdContainer;
    public ViewGroup adPlaceholder;
    public AdsManager.BannerAdPresenter bannerAd;
    /**
     * Written only by the chrome client. It starts false, so a back press before the first
     * progress update goes back through history or finishes.
     */
    public boolean onHomePage = false;

    @Override
    public final void finish()
    {
        // Both outcomes call performFinish, so a failed interstitial still closes the activity.
        FormatHelper.showInterstitialAd(this, "I_GameBox", new FormatHelper.InterstitialListener()
        {
            @Override
            public final void onComplete()
            {
                GameBoxActivity.this.performFinish();
            }

            @Override
            public final void onFailed(Activity activity)
            {
                GameBoxActivity.this.performFinish();
            }
        });
    }

    public final WebChromeClient webChromeClient = new WebChromeClient()
    {
        @Override
        public final void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            String url = view.getUrl();

            // Pages that have no URL yet leave the title bar and status bar unchanged.
            if (TextUtils.isEmpty(url))
            {
                return;
            }

            if (url.equalsIgnoreCase("https://gamesnacks.com/"))
            {
                titleBar.setVisibility(View.VISIBLE);

                AppContext.setStatusBarColor(getWindow(), Color.WHITE);

                AppContext.setStatusBarLightMode(getWindow(), true);

                onHomePage = true;
            }
            else
            {
                titleBar.setVisibility(View.GONE);

                AppContext.setStatusBarColor(getWindow(), ColorResolver.Impl.getColor(GameBoxActivity.this, R.color.game_box_status_bar_color));
                AppContext.setStatusBarLightMode(getWindow(), false);
                onHomePage = false;
            }
        }
    };

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_box);

        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleText(getString(R.string.title_game_box));
        titleBarConfigure.setBackClickListener(new ActivityActionClickListener(this, 10));
        titleBarConfigure.apply();

        WebView webView = findViewById(R.id.wv_main);
        this.webView = webView;

        final WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDisplayZoomControls(false);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden, because
        // setDisplayZoomControls is false.
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        // Lets media start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new GameBoxWebViewClient());

        bannerAdContainer = findViewById(R.id.v_banner_ad_container);
        adPlaceholder = findViewById(R.id.rl_ad_placeholder);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public final void handleOnBackPressed()
            {
                if (onHomePage)
                {
                    finish();
                }
                else if (GameBoxActivity.this.webView.canGoBack())
                {
                    GameBoxActivity.this.webView.goBack();
                }
                else
                {
                    finish();
                }
            }
        });

        boolean shouldDisplayAds = true;
        SharedPreferences preferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (preferences != null)
        {
            // Ads stay on unless is_ads_disabled is stored as true; a missing key keeps them on.
            shouldDisplayAds = !preferences.getBoolean("is_ads_disabled", false);
        }

        AdsManager adsManager = AdsManager.getInstance();
        // Both conditions must hold; otherwise the container is hidden and bannerAd stays null,
        // which the lifecycle methods check for.
        if (shouldDisplayAds && adsManager.isAdAvailable(ads.AdType.Banner, "B_GameBox"))
        {
            bannerAdContainer.setVisibility(View.VISIBLE);
            bannerAd = adsManager.createBannerAdPresenter(this, bannerAdContainer, "B_GameBox", new AdsManager.BannerAdOptions()
            {
            });
        }
        else
        {
            bannerAdContainer.setVisibility(View.GONE);
        }

        // String.format with no arguments returns the same string.
        final String targetUrl = String.format("https://gamesnacks.com/");
        // The URL goes through withHostSetting before loading, so the page actually requested may
        // differ from targetUrl.
        webView.loadUrl(GameBoxWebViewClient.withHostSetting(this, targetUrl));

        // Logged only on a fresh start, not when the activity is recreated with saved state.
        if (savedInstanceState == null)
        {
            Analytics.getInstance().logEvent("PGV_GameBox", null);
        }
    }

    @Override
    public final void onDestroy()
    {
        // Destroyed and then cleared. The chrome client uses its view parameter rather than this
        // field.
        webView.destroy();
        webView = null;

        if (bannerAd != null)
        {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        // Paired with the resume in onResume; both are skipped when no banner was created.
        if (bannerAd != null)
        {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (bannerAd != null)
        {
            bannerAd.resume();
        }
    }
}
