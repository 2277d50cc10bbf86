/*
 * Screen that shows a pattern version derived from the current date, hosts a banner ad and offers
 * a confirm button. DeepScanDialog asks for a deep or a normal scan and arranges its buttons
 * according to banner availability and a stored has_deep_scan flag. startScan opens
 * AntivirusMainActivity in the chosen mode, reports the choice to analytics and closes this
 * screen. The banner presenter created in onCreate is paused, resumed and destroyed along with the
 * activity.
 */
package ora.lib.antivirus.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import callbacks.NavigationClickCallback;
import ui.click.ReadyDialogClickListener;
import ui.click.JunkReminderDialogClickListener;
import ui.click.EngineReadyDialogClickListener;

import com.velvotra.core.AdsManager;

import ads.AdType;
import locale.LocaleHelper;
import analytics.Analytics;
import app.antivirus.VirusPatternUpdater;

import java.util.Calendar;
import java.util.HashMap;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

public class AntivirusEngineReadyActivity extends BaseMvpActivity<ActivityView> {

    public static final int defaultValue = 0;
    public AdsManager.BannerAdPresenter bannerAd;

    public static class DeepScanDialog extends ThinkDialogFragment.ActivityDialogFragment<AntivirusEngineReadyActivity> {

        public static final int defaultValue = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle bundle) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_choose_deep_scan);
            builder.setMessage(R.string.dialog_msg_choose_deep_scan);
            AdsManager adsManager = AdsManager.getInstance();
            AdType adType = AdType.Banner;
            SharedPreferences sharedPreferences;
            // Deep scan stays on the positive button unless no B_AntivirusScanning banner is
            // available and has_deep_scan is true; a null preferences file also keeps this order.
            // If a banner is available, deep scan is positive whatever the flag says. With no
            // banner and the flag true, the else branch runs.
            if (adsManager.isAdAvailable(adType, "B_AntivirusScanning") || (sharedPreferences = getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE)) == null || !sharedPreferences.getBoolean("has_deep_scan", false)) {
                builder.setPositiveButton(R.string.deep_scan, new ReadyDialogClickListener(this, 0));
                builder.setNegativeButton(R.string.normal_scan, new com.vungle.ads.internal.presenter.f_2(this, 1));
            } else {
                // In the swapped order, deep scan moves to the negative button and is drawn in
                // gray, while normal scan becomes the positive button.
                builder.setNegativeButton(R.string.deep_scan, new JunkReminderDialogClickListener(this, 0));
                int color = ((AntivirusEngineReadyActivity) getActivity()).getColor(R.color.th_text_gray);
                builder.negativeButtonColorSet = true;
                builder.negativeButtonColor = color;
                builder.setPositiveButton(R.string.normal_scan, new EngineReadyDialogClickListener(this, 0));
            }
            return builder.create();
        }
    }

    /**
     * The deep_scan extra carries the choice to AntivirusMainActivity. finish removes this screen,
     * so going back from the scan does not return here.
     */
    public final void startScan(boolean deepScan) {
        Intent intent = new Intent(this, AntivirusMainActivity.class);
        intent.putExtra("deep_scan", deepScan);
        startActivity(intent);
        Analytics analytics = Analytics.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("deep_scan", Boolean.valueOf(deepScan));
        analytics.sendEvent("scan_virus", hashMap);
        finish();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_antivirus_engine_ready);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_antivirus);
        configure.setUpButtonClickListener(new NavigationClickCallback(this, 3));
        configure.apply();
        findViewById(R.id.btn_confirm).setOnClickListener(new com.vungle.ads.p0_2(this, 1));
        TextView textView = findViewById(R.id.tv_subscription);
        VirusPatternUpdater config = VirusPatternUpdater.getInstance(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Builds a digit string from the literal 13, the last two characters of the year, the
        // 1-based month doubled (02 to 24) and the day of the month doubled (02 to 62), each
        // padded to two digits. Because the fields run from year down to day at a fixed width, a
        // later date gives a larger number within the same century.
        String format = String.format(LocaleHelper.getLocale(), "%s%s%02d%02d", "13", String.valueOf(calendar.get(1)).substring(2), Integer.valueOf((calendar.get(2) + 1) * 2), Integer.valueOf(calendar.get(5) * 2));
        try {
            long parseLong = Long.parseLong(format);
            // Reads the last displayed version from virus_scan. The default of 0 means the first
            // computed value is always larger.
            SharedPreferences preferences = config.context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            long savedVersion = 0L;
            if (preferences != null) {
                savedVersion = preferences.getLong("pattern_display_version", 0L);
            }
            // The displayed version never goes down. A larger new value is saved and shown;
            // otherwise the saved value replaces format.
            if (parseLong > savedVersion) {
                Context context = config.context;
                SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putLong("pattern_display_version", parseLong);
                    editor.apply();
                }
            } else {
                format = String.valueOf(savedVersion);
            }
        } catch (NumberFormatException e) {
            // A non-numeric version string is shown as it is.
        }
        textView.setText(getString(R.string.text_vsengine_pattern_version, format));
        // The presenter is kept so that onPause, onResume and onDestroy can forward to it, and
        // each of them checks it for null first.
        this.bannerAd = AdsManager.getInstance().createBannerAdPresenter(this, (ViewGroup) findViewById(R.id.v_banner_ad_container), "B_AntivirusReady", null);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        AdsManager.BannerAdPresenter bannerAdPresenter = this.bannerAd;
        if (bannerAdPresenter != null) {
            bannerAdPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onPause() {
        AdsManager.BannerAdPresenter bannerAdPresenter = this.bannerAd;
        if (bannerAdPresenter != null) {
            bannerAdPresenter.pause();
        }
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        AdsManager.BannerAdPresenter bannerAdPresenter = this.bannerAd;
        if (bannerAdPresenter != null) {
            bannerAdPresenter.resume();
        }
    }
}
