/*
 * Bundles many unrelated one-method callbacks into one class so a single object can serve as
 * whichever listener a caller needs. Each callback method casts target to the one type it works
 * on, and only invoke also reads kind to pick between two bodies. The object records the elapsed
 * realtime at construction, and onNativeAdLoaded measures against that time to decide whether to
 * delay showing an ad. Calling a method whose expected target type does not match the stored
 * target throws ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import battery.clean.master.antivirus.ora.R;

import adsutil.AdsConfig;
import com.velvotra.core.AdsManager;
import com.applovin.impl.bw_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import activitytracker.ActivityTracker;
import activitytracker.TrackedActivity;
import adcore.AdTask;
import ads.AdType;
import adsession.AdSession;
import app.main.FeatureGate;
import breadcrumbs.CrumbHandler;
import breadcrumbs.CrumbSource;
import breadcrumbs.DisabledCrumbSource;
import crashreport.AnalyticsProxy;
import droppedevents.DroppedEvent;
import eventstore.SqliteEventStore;
import functional.Predicate2;
import appinfo.AppInfo;
import locale.LocaleHelper;
import logging.Logger;
import maxads.MaxAppOpenAd;
import maxads.RevenueReporter;
import androidx.media3.common.util.ListenerSet;
import model.style.TextElement;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.calvovia.model.ScreenshotImage;
import progress.ProgressAnimation;
import remoteconfig.ConfigSource;
import remoteconfig.EntryReader;
import remoteconfig.JsonEntry;
import remoteconfig.AntivirusConfig;
import resultpanel.ResultPanel;
import resultview.NativeAdCardView;
import selection.BoundCallback;
import com.welvelix.common.ui.thinklist.ThinkItem;
import recommend.CardClickListener;
import recommend.RecommendCard;
import locale.LocaleHelper;

import org.json.JSONObject;

public final class MultiCallback3 implements ListenerSet.Event, AdTask.Listener, MaxAdRevenueListener,
        SqliteEventStore.Function, CrumbSource, Continuation, ThinkDialogFragment.Builder.ViewBinder, ResultPanel.Listener,
        ProgressAnimation.Listener, CardClickListener, AdsManager.NativeAdLoadedCallback, TitleBar.ButtonClickListener,
        ThinkItem.OnItemClickListener, Predicate2, junkapps.AppNameScanTask.Callback {
    /**
     * The object every callback acts on; its real type must be the one the called method casts to.
     */
    public final Object target;
    /**
     * Read only by invoke: 0 reports loading state, any other value reports a video size.
     */
    public final int kind;
    /**
     * Taken once when the callback is built, so the ad delay in onNativeAdLoaded counts from
     * creation, not from the load.
     */
    private final long createdRealtime = SystemClock.elapsedRealtime();
    public MultiCallback3(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAppNameScanFinished() {
        // kind 9 (MainPresenter): the daily app-name scan is done; its time gates the next one.
        ((Context) target).getSharedPreferences("main", Context.MODE_PRIVATE).edit().putLong("last_scan_app_name_time", System.currentTimeMillis()).apply();
    }

    /**
     * Called when the antivirus progress animation ends, so the result animation follows it.
     */
    @Override
    public final void onFinished() {
        ((AntivirusMainActivity) target).showResultAnimation();
    }

    /**
     * Reads each remaining cursor row as a count in column 0 and a name in column 1, and records
     * that many dropped events with the MESSAGE_TOO_OLD reason; the return value is always null.
     */
    @Override
    public final Object apply(Object t) {
        SqliteEventStore eventStore = (SqliteEventStore) target;
        Cursor cursor = (Cursor) t;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String name = cursor.getString(1);
            eventStore.recordDroppedEvents(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, name);
        }
        return null;
    }

    @Override
    public final void register(CrumbHandler handler) {
        // Locking the proxy keeps the disabled-source check and the registration together, so a
        // concurrent switch of crumbSource cannot slip between them.
        AnalyticsProxy proxy = (AnalyticsProxy) target;
        synchronized (proxy) {
            // Handlers registered while disabled are kept for later replay
            if (proxy.crumbSource instanceof DisabledCrumbSource) {
                proxy.pendingHandlers.add(handler);
            }
            // Registration happens in both cases, so while disabled the handler is both queued and
            // given to the disabled source.
            proxy.crumbSource.register(handler);
        }
    }

    @Override
    public final void onItemClick(ThinkItem item, int position, int id) {
        // The clicked position indexes LANGUAGE_CODES directly, so the list rows must follow that
        // array's order.
        ChooseLanguageActivity activity = (ChooseLanguageActivity) target;
        String[] codes = ChooseLanguageActivity.LANGUAGE_CODES;
        String code = codes[position];
        SharedPreferences sharedPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (sharedPreferences == null) {
            editor = null;
        } else {
            editor = sharedPreferences.edit();
        }
        // The choice is saved only when preferences were obtained; the locale change below still
        // happens if saving was skipped.
        if (editor != null) {
            editor.putString("language", code);
            editor.apply();
        }
        String message = "Change language to " + codes[position];
        Logger log = ChooseLanguageActivity.LOG;
        log.debug(message);
        Locale locale = LocaleHelper.toLocale(codes[position]);
        if (locale == null) {
            // No locale for this code: follow the system locale
            locale = LocaleHelper.systemLocale;
            if (locale == null) {
                locale = Locale.getDefault();
            }
            log.debug("Target locale is Auto, use default: " + locale);
        }
        // The system locale is captured the first time before appLocale is overwritten, so the
        // Auto fallback above has a value to use later.
        if (LocaleHelper.systemLocale == null) {
            LocaleHelper.systemLocale = Locale.getDefault();
        }
        LocaleHelper.appLocale = locale;
        LocaleHelper.applyLocale(activity.getApplicationContext());
        // Resumed tracked activities are recreated at once in the new locale; paused ones are only
        // flagged with pendingRecreate instead.
        for (TrackedActivity trackedActivity : (HashSet<TrackedActivity>) ActivityTracker.getInstance().activities) {
            if (!trackedActivity.isPaused) {
                trackedActivity.recreate();
                continue;
            }
            trackedActivity.pendingRecreate = true;
        }
        // Closes the chooser itself after the locale is applied.
        activity.finish();
    }

    @Override
    public final void bindView(View view) {
        // The target must be a FeatureGate.OnboardingSlide, which supplies the tint for the
        // background panel and the app icon.
        AppInfo guideSlide = (AppInfo) target;
        ImageView imageView = view.findViewById(R.id.iv_background_panel);
        FeatureGate.OnboardingSlide onboardingSlide = (FeatureGate.OnboardingSlide) guideSlide;
        imageView.setColorFilter(onboardingSlide.getSlideBackgroundColor());
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(onboardingSlide.getSlideIcon());
    }

    @Override
    public final void onTitleButtonClick() {
        DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) target;
        // Shows the selection dialog under the tag "FilterDialogFragment" through showSafely.
        new DuplicateFilesMainActivity.SelectionDialogFragment().showSafely(activity, "FilterDialogFragment");
    }

    /**
     * Lets the owning AdSession continue once the callback reports done.
     */
    @Override
    public final void onDone() {
        ((AdSession.Callback) target).outer.proceed();
    }

    @Override
    public final void invoke(Object t) {
        // kind selects which captured callback body runs
        switch (kind) {
            case 0: {
                // Kind 0 sends the same isLoading value through both the older onLoadingChanged
                // and the newer onIsLoadingChanged listener methods.
                androidx.media3.common.Player playbackState = (androidx.media3.common.Player) target;
                androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) t;
                listener.onLoadingChanged(playbackState.isLoading());
                listener.onIsLoadingChanged(playbackState.isLoading());
                break;
            }
            default: {
                // Any other kind treats the target as the VideoSize to announce.
                androidx.media3.common.VideoSize value = (androidx.media3.common.VideoSize) target;
                ((androidx.media3.common.Player.Listener) t).onVideoSizeChanged(value);
                break;
            }
        }
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        MaxAppOpenAd.LoadRequest.Listener listener = ((MaxAppOpenAd.LoadRequest) target).listener;
        // Revenue is reported only when the load request has a listener; that listener must be a
        // BoundCallback whose owner is the MaxAppOpenAd and whose arg is the scene name.
        if (listener != null) {
            BoundCallback callback = (BoundCallback) listener;
            MaxAppOpenAd appOpenAd = (MaxAppOpenAd) callback.owner;
            String scene = (String) callback.arg;
            AdType adType = AdType.AppOpen;
            AdsConfig config = appOpenAd.config;
            // The paid ad is always reported as an AppOpen ad, using the owner's context and
            // AdsConfig.
            RevenueReporter.report(appOpenAd.context, adType, maxAd, scene, config);
        }
    }

    @Override
    public final void onClick(View view) {
        // Opens the network traffic screen from whatever context the recommend card was built
        // with.
        RecommendCard reminder = (RecommendCard) target;
        Context context = reminder.context;
        Intent intent = new Intent(context, NetworkTrafficMainActivity.class);
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    @Override
    public final void onNativeAdLoaded() {
        NativeAdCardView cardView = (NativeAdCardView) target;
        Context context = cardView.getContext();
        // Nothing happens when the card has no context or its Activity is finishing, so an ad is
        // not shown on a closing screen.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            TextElement textElement = cardView.getData();
            if (textElement == null) {
                // The card's data must be set before the ad loads; its text is both the config key
                // and the value passed to showNativeAd.
                throw new IllegalStateException("Data is not set.");
            }
            View removeAdsButton = cardView.removeAdsButton;
            ConfigSource configSource = AntivirusConfig.get();
            String fallback = null;
            JsonEntry entry = configSource.getJsonEntry("ads", "ConfigTiny", null);
            String str = textElement.text;
            int visibility;
            if (entry != null) {
                // Remote config decides whether the remove-ads button is shown for this entry
                String[] path = {"ShowRemoveAdsButton", str};
                JSONObject json = entry.json;
                EntryReader reader = entry.reader;
                // The value sits at ShowRemoveAdsButton followed by the data text; non-string
                // values become strings, and a missing value becomes null, which toBoolean turns
                // into false.
                Object value = reader.readValue(json, path);
                String stringValue;
                if (value instanceof String) {
                    stringValue = (String) value;
                } else if (value != null) {
                    stringValue = String.valueOf(value);
                } else {
                    stringValue = null;
                }
                String resolved = stringValue != null ? stringValue : fallback;
                if (reader.converter.toBoolean(resolved, false)) {
                    // True shows the button (View.VISIBLE is 0); false, a missing value or a
                    // missing ConfigTiny entry hides it (View.GONE is 8).
                    visibility = 0;
                } else {
                    visibility = 8;
                }
            } else {
                visibility = 8;
            }
            removeAdsButton.setVisibility(visibility);
            // elapsedRealtime counts from when this callback was created. With the delay flag on and at most 1000 ms
            // elapsed, showing waits out the rest; at 400 ms it posts with a 600 ms delay.
            long elapsedRealtime = SystemClock.elapsedRealtime() - createdRealtime;
            if (AntivirusConfig.get().getBoolean("ads", "DelayToShowTaskResultNativeAd", false) && elapsedRealtime <= 1000L) {
                cardView.postDelayed(new bw_2(cardView, context, textElement, 2), 1000L - elapsedRealtime);
            } else {
                // Shown at once when the delay flag is off or more than 1000 ms have passed, for
                // example at 1500 ms.
                cardView.showNativeAd(str);
            }
        }
    }

    @Override
    public final boolean test(Object t) {
        // Keeps only screenshots whose id is not in the target set, for example dropping ones
        // already seen or chosen there.
        return !((Set) target).contains(((ScreenshotImage) t).getId());
    }

    @Override
    public final Object then(Task t) {
        // Copies a finished task's outcome into the completion source; trySet calls leave a source
        // that is already complete untouched.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;
        if (t.isSuccessful()) {
            taskCompletionSource.trySetResult(t.getResult());
        } else if (t.getException() != null) {
            taskCompletionSource.trySetException(t.getException());
        }
        // The continuation result is always null; callers observe the completion source instead.
        return null;
    }
}
