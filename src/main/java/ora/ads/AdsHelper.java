/*
 * Reads ad settings from the remote AntivirusConfig and turns them into small immutable value
 * objects for callers. getRetryConfig and getUnitIds each look up a section under "ads" and return
 * a hard-coded default object when no section comes back. getUnitIds first parses bundled unit-ID
 * JSON from the application delegate's config and passes it as the fallback section. isUmpEnabled
 * works out a default from an EEA country check, caches it in UmpConsentHelper.debugFlagCache, and
 * reads the remote "UmpEnabled" value with that default. Every method is static, and the class
 * keeps no state of its own.
 */
package ora.ads;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import remoteconfig.AntivirusConfig;
import remoteconfig.ConfigLoader;
import remoteconfig.ConfigReader;
import remoteconfig.ConfigSection;

import java.util.Locale;

import logging.Logger2;

import ora.lib.application.ApplicationDelegateManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.consent.UmpConsentHelper;

public final class AdsHelper {
    public static final Logger2 LOG = Logger2.forClass(AdsHelper.class);

    public static final String[] preScanModuleNames = {"I_InitEngine", "I_PreScanJunk", "I_PreScanVirus"};

    /**
     * Holds one set of ad unit identifiers; every field is final, so each lookup builds a new
     * instance.
     */
    public static final class AdUnitIds {
        public final String appOpenAdmobFallbackUnitId;
        public final boolean appOpenAdmobAlwaysFallback;
        public final String appOpenUnitId;
        public final String bannerUnitId;
        public final String interstitialUnitId;
        public final String mediationUnitId;
        public final String nativeUnitId;

        /**
         * Empty set, used when no "UnitIds" section is available: all IDs are null and the
         * always-fallback flag is off.
         */
        public AdUnitIds() {
            this.mediationUnitId = null;
            this.interstitialUnitId = null;
            this.nativeUnitId = null;
            this.bannerUnitId = null;
            this.appOpenUnitId = null;
            this.appOpenAdmobFallbackUnitId = null;
            this.appOpenAdmobAlwaysFallback = false;
        }

        public AdUnitIds(String mediationUnitId, String interstitialUnitId, String nativeUnitId, String bannerUnitId, String appOpenUnitId, String appOpenAdmobFallbackUnitId, boolean appOpenAdmobAlwaysFallback) {
            this.mediationUnitId = mediationUnitId;
            this.interstitialUnitId = interstitialUnitId;
            this.nativeUnitId = nativeUnitId;
            this.bannerUnitId = bannerUnitId;
            this.appOpenUnitId = appOpenUnitId;
            this.appOpenAdmobFallbackUnitId = appOpenAdmobFallbackUnitId;
            this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
        }
    }

    /**
     * Retry interval and mute flag for the small ads read from the "ConfigTiny" section.
     */
    public static final class TinyAdsConfig {
        public final boolean muted;
        public final long retryIntervalMillis;

        public TinyAdsConfig(long retryIntervalMillis, boolean muted) {
            this.retryIntervalMillis = retryIntervalMillis;
            this.muted = muted;
        }

        /**
         * These defaults match the per-key defaults in getRetryConfig, so a missing section and a
         * section lacking both keys give the same 500 and false.
         */
        public TinyAdsConfig() {
            this.retryIntervalMillis = 500L;
            this.muted = false;
        }
    }

    @NonNull
    public static TinyAdsConfig getRetryConfig() {
        // Passing null as the fallback means a missing section comes back as null, which the next
        // check turns into the default config.
        ConfigSection adsTinyConfig = AntivirusConfig.getInstance().getSection("ads", "ConfigTiny", (ConfigSection) null);
        if (adsTinyConfig == null) {
            return new TinyAdsConfig();
        }
        return new TinyAdsConfig(adsTinyConfig.getLong("retry_interval", 500L), adsTinyConfig.getBoolean("mute", false));
    }

    /**
     * On the first call the default comes from the device country and is stored in
     * UmpConsentHelper.debugFlagCache. Later calls reuse that cached value and skip the telephony
     * lookup. Either way the remote "ads"/"UmpEnabled" entry is read with that value as its
     * default.
     */
    public static boolean isUmpEnabled(Context context) {
        ConfigReader config = AntivirusConfig.getInstance();
        Boolean bool = UmpConsentHelper.debugFlagCache;
        if (bool != null) {
            return config.getBoolean("ads", "UmpEnabled", bool);
        }
        // "phone" is the telephony service name; if the manager or its SIM country is missing or
        // empty, the default locale's country is used instead.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String simCountry = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
        if (simCountry == null || simCountry.isEmpty()) {
            simCountry = Locale.getDefault().getCountry();
        }
        // The country is upper-cased before the lookup, so a SIM value of "de" is checked as "DE".
        Boolean valueOf = UmpConsentHelper.eeaCountryCodes.contains(simCountry.toUpperCase());
        UmpConsentHelper.debugFlagCache = valueOf;
        return config.getBoolean("ads", "UmpEnabled", valueOf);
    }

    @NonNull
    public static AdUnitIds getUnitIds() {
        ConfigLoader root = AntivirusConfig.getInstance();
        ConfigSection config = null;
        try {
            ConfigLoader root2 = AntivirusConfig.getInstance();
            JSONObject jSONObject = new JSONObject(ApplicationDelegateManager.instance.config.adUnitIdsJson);
            config = new ConfigSection(root2.source, jSONObject);
        } catch (JSONException e) {
            LOG.error(null, e);
        }
        ConfigSection ads = root.getSection("ads", "UnitIds", config);
        if (ads == null) {
            return new AdUnitIds();
        }
        // Each missing string key yields null, and a missing "app_open_admob_always_fallback"
        // yields false.
        return new AdUnitIds(ads.getString("mediation", null), ads.getString("interstitial", null), ads.getString("native", null), ads.getString("banner", null), ads.getString("app_open", null), ads.getString("app_open_admob_fallback", null), ads.getBoolean("app_open_admob_always_fallback", false));
    }

    /**
     * Remote "LoadAppOpenAdDuration" value, or 8000 when it is not configured.
     */
    public static long getAppOpenAdDuration() {
        return AntivirusConfig.getInstance().getLong(8000, "ads", "LoadAppOpenAdDuration");
    }
}
