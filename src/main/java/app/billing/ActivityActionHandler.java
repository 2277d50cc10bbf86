/*
 * Forwards callbacks from many unrelated UI, ad and data sources to one stored target object. Each
 * interface method casts `target` to the one class that callback expects and passes the event on,
 * so an instance only works for the callback it was built for; any other callback with that target
 * throws ClassCastException. Two methods also read `type` to pick a branch: `onItemClick` picks
 * between app lock settings and general settings, and `onNativeAdLoaded` picks between device
 * status and the secure browser. The rest ignore `type`.
 */
package app.billing;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.AdsManager;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.welvelix.common.ui.view.TitleBar;

import actions.ActionListener;
import adconfig.NativeAdLayouts;
import analytics.Analytics;
import permissioncontract.AppPermissionsViewContract;
import emitters.Flow;
import beforeafter.DividerView;
import browser.BrowserAdCallback;
import devicestatus.DeviceStatusAdCallback;
import gameassistant.GameAssistantView;
import logging.Logger2;
import permission.PermissionHelper;
import recommend.CardClickListener;
import recommend.RecommendCard;
import screencheck.PaletteShowListener;
import streams.FlowSource;
import com.welvelix.common.ui.thinklist.ThinkItem;
import usageview.UsageView;
import appusage.UsageStatsHelper;
import usagemodel.UsageSummary;
import commonutil.AppContext;
import util.ResultTask;
import w4.AdCallbacks;
import watch.StateWatcher;

import java.util.Calendar;
import java.util.HashMap;

import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.gameassistant.ui.presenter.GameAssistantMainPresenter;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import ora.lib.photocompress.ui.view.beforeafterlayout.BeforeAfterLayout;
import ora.lib.photocompress.ui.view.beforeafterlayout.BeforeAfterSlider;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.torch.ui.view.TorchView;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import org.json.JSONArray;

import v4.AdLoader$Callback;

/**
 * Both fields are fixed at construction. Which interface method fires decides how `target` is
 * read, so the caller must pair the target with the matching callback.
 */
public final class ActivityActionHandler implements androidx.media3.common.util.ListenerSet.Event, AdCallbacks.Listener, java.util.function.Function, ResultTask.Listener, ActionListener, ThinkItem.OnItemClickListener, CardClickListener, AdsManager.NativeAdLoadedCallback, FlowSource, PermissionHelper.Callback, BeforeAfterSlider.OnMoveHorizontalListener, TitleBar.ButtonClickListener, TorchView.TorchListener, StateWatcher.Listener {
    /**
     * Read only by `onItemClick` (6 means app lock settings, anything else means settings) and by
     * `onNativeAdLoaded` (8 means device status, anything else means web browser).
     */
    public final int type;
    public final Object target;

    public ActivityActionHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Passes the confirmation to the Wi-Fi security screen without checking anything.
     */
    @Override
    public final void onConfirm() {
        ((WifiSecurityMainActivity) target).onActionConfirmed();
    }

    /**
     * Hands the ad object and the incoming JSON array to the static `AppLovinNativeAdImpl.a` and
     * returns its result unchanged.
     */
    @Override
    public final Object apply(Object vararg) {
        return AppLovinNativeAdImpl.a((AppLovinNativeAdImpl) target, (JSONArray) vararg);
    }

    /**
     * The presenter's view may be null, and then nothing is refreshed.
     */
    @Override
    public final void onStateChanged() {
        final GameAssistantView view = (GameAssistantView) ((GameAssistantMainPresenter) target).view;
        if (view != null) {
            view.refresh();
        }
    }

    /**
     * Only the item id `i2` picks the action; `item` and `i` are not read.
     */
    @Override
    public final void onItemClick(final ThinkItem item, final int i, final int i2) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 6:
                final AppLockSettingsActivity appLockSettingsActivity = (AppLockSettingsActivity) target;
                final Logger2 log2 = AppLockSettingsActivity.log2;
                // Id 101 opens the lock type dialog and 104 opens the security question screen;
                // any other id does nothing.
                switch (i2) {
                    case 101: {
                        new AppLockSettingsActivity.ChooseLockTypeDialog().showDialog(appLockSettingsActivity, "ChooseLockTypeDialogFragment");
                        break;
                    }
                    case 104: {
                        final Intent intent = new Intent(appLockSettingsActivity, SecurityQuestionActivity.class);
                        appLockSettingsActivity.startActivity(intent);
                        break;
                    }
                }
                return;
            // Every type except 6 lands here, so for those types `target` must be a
            // SettingsActivity.
            default:
                final SettingsActivity settingsActivity = (SettingsActivity) target;
                final int defaultValue = SettingsActivity.DEFAULT_VALUE;
                switch (i2) {
                    case 101: {
                        new SettingsActivity.TemperatureUnitDialog().showDialog(settingsActivity, "TemperatureUnitDialogFragment");
                        break;
                    }
                    case 102: {
                        settingsActivity.startActivity(new Intent(settingsActivity, ChooseLanguageActivity.class));
                        break;
                    }
                    case 103: {
                        final Intent intent2 = new Intent(settingsActivity, PrivacyActivity.class);
                        settingsActivity.startActivity(intent2);
                        break;
                    }
                    case 104: {
                        final Intent intent3 = new Intent(settingsActivity, AboutActivity.class);
                        settingsActivity.startActivity(intent3);
                        break;
                    }
                    // Ids outside 101–104 go to a second switch. For example, id 4 opens
                    // notification settings, id 5 opens antivirus settings, and id 7 does nothing.
                    default: {
                        switch (i2) {
                            case 5: {
                                settingsActivity.startActivity(new Intent(settingsActivity, AntivirusSettingsActivity.class));
                                break;
                            }
                            case 4: {
                                settingsActivity.startActivity(new Intent(settingsActivity, NotificationSettingActivity.class));
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Moves the before/after split by the drag distance divided by the current scale, while the
     * divider is placed at its `originX` plus the raw distance. Example: split at 100, scale 2,
     * move 10 gives a split of 105 and a divider at `originX + 10`.
     */
    public final void slide(final float beforeAfterX) {
        final BeforeAfterLayout this_ = (BeforeAfterLayout) target;
        final int o_ = BeforeAfterLayout.DEFAULT_VALUE;
        final float curBeforeAfterX = this_.getBeforeAfterX();
        final float curScale_ = this_.getCurScale();
        final float newBeforeAfterX = curBeforeAfterX + beforeAfterX / curScale_;
        this_.setBeforeAfterX(newBeforeAfterX);
        final DividerView x = this_.divider;
        x.setX(x.originX + beforeAfterX);
    }

    /**
     * Passes the permission result on only while the presenter still holds a view; a null view
     * drops it.
     */
    @Override
    public final void onResult(final boolean b) {
        final AppPermissionsViewContract view = (AppPermissionsViewContract) ((AppPermissionsPresenter) target).view;
        if (view != null) {
            view.onPermissionResult(b);
        }
    }

    /**
     * Taps are ignored while `animating` is set. Otherwise a tap fades the palette in when it is
     * hidden, or hides it when it is shown.
     */
    @Override
    public final void onTitleButtonClick() {
        final ScreenCheckActivity screenCheckActivity = (ScreenCheckActivity) target;
        if (screenCheckActivity.animating) {
            return;
        }
        if (!screenCheckActivity.paletteShown) {
            // The flag is set before the fade starts, so taps during the fade return early above.
            screenCheckActivity.animating = true;
            screenCheckActivity.paletteView.animate().alpha(1.0f).setListener(new PaletteShowListener(screenCheckActivity)).start();
        }
        else {
            screenCheckActivity.hidePalette();
        }
    }

    /**
     * Relays the result to another listener held as `target`; a null target drops the result.
     */
    @Override
    public final void onTaskResult(final boolean b) {
        final ResultTask.Listener listener = (ResultTask.Listener) target;
        final Logger2 logger = ResultTask.LOGGER;
        if (listener != null) {
            listener.onTaskResult(b);
        }
    }

    /**
     * Builds one usage summary covering the past year and emits it exactly once. Calendar field 1
     * is YEAR, so the start time is one year ago, and interval 3 asks for yearly buckets.
     */
    @Override
    public final void subscribe(final Flow.Emitter emitter) {
        final Context d = ((UsageView) target).getContext();
        final UsageStatsHelper b = UsageStatsHelper.getInstance(d);
        final UsageSummary b2 = new UsageSummary();
        final Calendar instance = Calendar.getInstance();
        instance.add(1, -1);
        final Context context = b.context;
        final UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
        // If the system service is missing, the error is logged and the empty summary is still
        // emitted, so subscribers always get a value and then completion.
        if (usageStatsManager == null) {
            UsageStatsHelper.LOG.error("Fail to get UsageStatsManager", (Throwable) null);
        }
        else {
            UsageStatsHelper.collect(context, b2, usageStatsManager.queryUsageStats(3, instance.getTimeInMillis(), System.currentTimeMillis()));
        }
        emitter.emit(b2);
        emitter.complete();
    }

    /**
     * Passes the ad event to the object that encloses the loader callback.
     */
    @Override
    public final void onAdEvent() {
        final AdLoader$Callback callback = (AdLoader$Callback) target;
        callback.this$0.onEvent();
    }

    /**
     * Only casts the argument. A non-ActionTarget throws ClassCastException and null throws
     * NullPointerException; nothing else happens.
     */
    @Override
    public final void invoke(Object variety) {
        ((ActionTarget) variety).getClass();
    }

    /**
     * Opens video compression from a recommended card, then logs which card source led there.
     */
    @Override
    public final void onClick(final View view) {
        final RecommendCard card = (RecommendCard) target;
        final Logger2 logger = RecommendCard.LOG;
        final Context activity = card.context;
        final Intent intent = new Intent(activity, VideoCompressMainActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity
        // from a context that is not an Activity.
        if (!(activity instanceof Activity)) {
            intent.addFlags(268435456);
        }
        activity.startActivity(intent);
        final Analytics a = Analytics.getInstance();
        final HashMap hashMap = new HashMap();
        hashMap.put("from", RecommendCard.sourceName(card.source));
        hashMap.put("to", "video_compress");
        a.sendEvent("CLK_RecommendedFeature", hashMap);
    }

    /**
     * Both branches return without showing anything once their activity is finishing.
     */
    @Override
    public final void onNativeAdLoaded() {
        switch (type) {
            case 8: {
                final DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) target;
                if (deviceStatusActivity.isFinishing()) {
                    return;
                }
                final ViewGroup llAdContainer = deviceStatusActivity.findViewById(R.id.ll_ad_container);
                // -1 is opaque white; the container is shown and the placeholder hidden before the
                // ad is placed in it.
                llAdContainer.setBackgroundColor(-1);
                llAdContainer.setVisibility(View.VISIBLE);
                deviceStatusActivity.placeholderView.setVisibility(View.GONE);
                deviceStatusActivity.adPresenter.showAd(llAdContainer, NativeAdLayouts.standard(), "N_DeviceStatus", new DeviceStatusAdCallback());
                break;
            }
            default: {
                final WebBrowserActivity webBrowserActivity = (WebBrowserActivity) target;
                if (webBrowserActivity.isFinishing()) {
                    return;
                }
                // When AppContext reports mode 2, the browser keeps its ad card hidden and shows
                // no ad.
                if (AppContext.getMode(webBrowserActivity) == 2) {
                    return;
                }
                ((CardView) webBrowserActivity.findViewById(R.id.cv_ad_container)).setVisibility(View.VISIBLE);
                final LinearLayout linearLayout = webBrowserActivity.findViewById(R.id.ll_ad_container);
                webBrowserActivity.adPresenter.showAd(linearLayout, NativeAdLayouts.compact(), "N_SafeBrowser", new BrowserAdCallback());
                break;
            }
        }
    }
}
