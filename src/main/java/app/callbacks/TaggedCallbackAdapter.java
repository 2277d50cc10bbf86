/*
 * Routes many listener interfaces to one captured target, casting it per method, and uses kind
 * only where one interface serves two screens. In onItemClick, kind 9 is for antivirus settings
 * and anything else for the news developer screen; in onTitleButtonClick, kind 8 is for the home
 * fragment and anything else for the similar-photo screen. Every other callback ignores kind, so
 * its target type alone must fit. Behaviours include opening screens, resetting preferences,
 * recording dropped events from a cursor, reading a day of usage statistics, copying a loaded
 * native ad into a mapper, applying activated remote config and storing a native crash component.
 */
package app.callbacks;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ironsource.q5_2;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.u5_2;
import com.welvelix.common.ui.view.TitleBar;

import abt.ExperimentException;
import abt.ExperimentManager;
import analytics.Analytics;
import app.dispatch.TaskRunnable;
import appusage.UsageStatsHelper;
import breakinmodel.BreakInAlertsModel;
import ui.view.ActionView;
import configstore.ConfigCache;
import configstore.ConfigStorage;
import functional.Predicate2;
import crashnative.NativeComponent;
import crashnative.NativeComponentHolder;
import deferred.DeferredValue;
import deferred.ValueProvider;
import droppedevents.DroppedEvent;
import emitters.Flow;
import eventstore.SqliteEventStore;
import gamads.GamNativeAdMapper;
import app.toolkit.HomeFragment;
import com.welvelix.common.ui.thinklist.ThinkItem;
import mvp.BaseMvpActivity;
import mvp.PresenterDelegate;
import mvp.BasePresenter;
import recommend.RecommendCard;
import recommend.CardClickListener;
import remoteconfig.ConfigUpdateException;
import remoteconfig.RemoteConfigController;
import rollouts.RolloutsPublisher;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import recyclebin.RecycledImage;
import contract.RecycleBinPresenterInterface;
import selection.SelectionListener;
import streams.FlowSource;
import contract.TrafficMainPresenter;
import usagemodel.UsageSummary;
import usageview.UsageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.networktraffic.ui.view.SegmentControl;
import ora.lib.news.ui.activity.NewsDeveloperActivity;
import ora.lib.screencheck.ui.view.PaletteView;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.similarphoto.ui.activity.PhotoRecycleBinActivity;
import ora.lib.similarphoto.ui.activity.SimilarPhotoMainActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Forwards callbacks of several listener interfaces to a captured target; {@code kind} selects the
 * behaviour where one callback serves several targets.
 */
public final class TaggedCallbackAdapter implements io.reactivex.rxjava3.functions.Consumer, NativeAd.OnNativeAdLoadedListener, SqliteEventStore.Function, DeferredValue.Handler, Continuation, u5_2, TitleBar.ButtonClickListener, ThinkItem.OnItemClickListener, FlowSource, SelectionListener, CardClickListener, SegmentControl.OnSegmentSelectedListener, Predicate2, PaletteView.PaletteListener {

    /**
     * Read only by onItemClick and onTitleButtonClick. Values other than 9 and 8 respectively fall
     * to the default branch, so the kind 7 set by CallbackAdapter2 lands there too.
     */
    public final int kind;
    /**
     * Cast to a different type in each callback; a mismatch with the callback being invoked throws
     * ClassCastException.
     */
    public final Object target;

    public TaggedCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(q5_2 loadRequest) {
        com.ironsource.sdk.controller.v_2 controller = (com.ironsource.sdk.controller.v_2) this.target;
        // Any Exception from the controller's M handler is caught and logged under the
        // controller's d tag with a handleLoadAd prefix, so a failing load never propagates to the
        // caller.
        try {
            controller.M.a(loadRequest);
        } catch (Exception e) {
            String message = "handleLoadAd: " + e;
            Logger.e(controller.d, message);
        }
    }

    @Override
    public final void accept(Object value) {
        // Takes the same BreakInAlertsModel.Data type that CallbackAdapter2.subscribe emits.
        // Nothing is shown once the presenter's view is gone, so a result arriving then is
        // dropped.
        BasePresenter presenter = (BreakInAlertsAfterUnlockPresenter) this.target;
        BreakInAlertsModel.Data data = (BreakInAlertsModel.Data) value;
        ActionView view = (ActionView) presenter.view;
        if (view != null) {
            view.showActionResult(data);
        }
    }

    @Override
    public final Object apply(Object value) {
        SqliteEventStore store = (SqliteEventStore) this.target;
        Cursor cursor = (Cursor) value;

        // Each row holds a count in column 0 and a log source in column 1, and every row is
        // recorded as dropped for MAX_RETRIES_REACHED. For example, rows (3, "a") and (1, "b")
        // record 3 and 1 events for those sources. Iteration starts from the cursor's current
        // position.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String logSource = cursor.getString(1);
            store.recordDroppedEvents(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, logSource);
        }

        return null;
    }

    @Override
    public final void onSegmentSelected(int segment) {
        NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) this.target;
        String message = "==> onSegmentClick: " + segment;
        logging.Logger log = NetworkTrafficMainActivity.LOG;
        log.debug(message);
        // Further segment clicks are disabled first, and the progress bar is made visible at the
        // end for every segment value, the unknown case included.
        activity.segmentControl.setClickIsEnabled(false);
        PresenterDelegate<TrafficMainPresenter> presenterDelegate = activity.presenterDelegate;
        // Segments 0, 1 and 2 each store the segment in selectedSegment and start a scan with it
        // and 0L. Any other value only logs an error, leaving selectedSegment as it was and
        // starting no scan.
        if (segment != 0) {
            if (segment != 1) {
                if (segment != 2) {
                    log.error("unknown segment", null);
                } else {
                    activity.selectedSegment = 2;
                    presenterDelegate.getPresenter().startScan(activity.selectedSegment, 0L);
                }
            } else {
                activity.selectedSegment = 1;
                presenterDelegate.getPresenter().startScan(activity.selectedSegment, 0L);
            }
        } else {
            activity.selectedSegment = 0;
            presenterDelegate.getPresenter().startScan(activity.selectedSegment, 0L);
        }
        activity.loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onItemClick(ThinkItem item, int position, int id) {
        switch (this.kind) {
            // Kind 9 handles antivirus settings items: id 2 opens the ignore list, id 3 opens the
            // pattern update screen and records a click event, and id 4 resets the virus pattern
            // state. Any other id does nothing.
            case 9: {
                Context context = (AntivirusSettingsActivity) this.target;
                if (id == 2) {
                    context.startActivity(new Intent(context, AntivirusIgnoreListMainActivity.class));
                } else {
                    SharedPreferences.Editor editor = null;
                    if (id == 3) {
                        context.startActivity(new Intent(context, VirusPatternUpdateActivity.class));
                        Analytics.getInstance().track("click_check_update_pattern", null);
                    } else if (id == 4) {
                        // Both edits go to the same virus_scan preferences file, setting
                        // pattern_version_code and last_check_virus_pattern_update_time to 0, each
                        // applied asynchronously with apply. A null preferences object skips that
                        // write.
                        SharedPreferences preferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                        SharedPreferences.Editor versionEditor;
                        if (preferences == null) {
                            versionEditor = null;
                        } else {
                            versionEditor = preferences.edit();
                        }
                        if (versionEditor != null) {
                            versionEditor.putInt("pattern_version_code", 0);
                            versionEditor.apply();
                        }
                        SharedPreferences checkTimePreferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                        if (checkTimePreferences != null) {
                            editor = checkTimePreferences.edit();
                        }
                        if (editor != null) {
                            editor.putLong("last_check_virus_pattern_update_time", 0L);
                            editor.apply();
                        }
                    }
                }
                return;
            }
            default: {
                FragmentActivity activity = (NewsDeveloperActivity) this.target;
                // Every kind except 9 reaches here, and only item id 1 acts, showing the news
                // dialog under the tag ShowNewsDialogFragment.
                if (id == 1) {
                    new NewsDeveloperActivity.ShowNewsDialogFragment().show(activity.getSupportFragmentManager(), "ShowNewsDialogFragment");
                }
                return;
            }
        }
    }

    @Override
    public final void onSelectModified() {
        ScanBigFilesActivity activity = (ScanBigFilesActivity) this.target;
        ScanBigFilesActivity.LOG.debug("==> onSelectModified");
        // Recomputes the activity's selection state on every change notification.
        activity.updateSelection();
    }

    @Override
    public final void onTitleButtonClick() {
        switch (this.kind) {
            case 8: {
                // Kind 8 starts the widget screen from the fragment's context and records a
                // toolbar click. Any other kind treats the target as the similar-photo screen and
                // opens its photo recycle bin.
                Fragment fragment = (HomeFragment) this.target;
                HomeFragment.LOG.debug("==> widgetTitleButtonInfo click");
                fragment.startActivity(new Intent(fragment.getContext(), WidgetFunctionActivity.class));
                Analytics.getInstance().track("click_toolbar_widget", null);
                return;
            }
            default: {
                Context context = (SimilarPhotoMainActivity) this.target;
                context.startActivity(new Intent(context, PhotoRecycleBinActivity.class));
                return;
            }
        }
    }

    @Override
    public final void subscribe(Flow.Emitter emitter) {
        // Builds a usage summary synchronously and emits it once before completing. If the usage
        // stats service is unavailable, the fresh, unfilled UsageSummary is still emitted.
        UsageStatsHelper helper = UsageStatsHelper.getInstance(((UsageView) this.target).getContext());
        UsageSummary summary = new UsageSummary();
        Calendar calendar = Calendar.getInstance();
        // Go back one day (5 is Calendar.DATE)
        calendar.add(5, -1);
        Context context = helper.context;
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
        if (usageStatsManager == null) {
            UsageStatsHelper.LOG.error("Fail to get UsageStatsManager", null);
        } else {
            // The window runs from the calendar value, one day before now, to the current time. A
            // call at 10:00 therefore covers 10:00 yesterday to 10:00 today, and collect fills the
            // summary from the returned stats.
            UsageStatsHelper.collect(context, summary, usageStatsManager.queryUsageStats(0, calendar.getTimeInMillis(), System.currentTimeMillis()));
        }
        emitter.emit(summary);
        emitter.complete();
    }

    @Override
    public final void onClick(View view) {
        RecommendCard recommender = (RecommendCard) this.target;
        Context context = recommender.context;
        // Unlike CallbackAdapter2.onClick, this card opens the battery info screen and records no
        // analytics event.
        Intent intent = new Intent(context, BatteryInfoMainActivity.class);
        // A context that is not an activity needs a new task
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        context.startActivity(intent);
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        GamNativeAdMapper mapper = (GamNativeAdMapper) this.target;
        Log.d("$GamNativeAd", "onAdLoaded");
        // Each optional field is copied only when present, so the mapper keeps its own values for
        // a missing headline, body, call to action, icon, rating, store, advertiser or price.
        String headline = ad.getHeadline();
        if (headline != null) {
            mapper.setHeadline(headline);
        }

        String body = ad.getBody();
        if (body != null) {
            mapper.setBody(body);
        }

        String callToAction = ad.getCallToAction();
        if (callToAction != null) {
            mapper.setCallToAction(callToAction);
        }

        NativeAd.Image icon = ad.getIcon();
        if (icon != null) {
            mapper.setIcon(new GamNativeAdMapper.ImageWrapper(icon));
        }

        List<NativeAd.Image> images = ad.getImages();
        // Images are wrapped one by one in ImageWrapper and set only when the list is non-empty.
        if (images.size() > 0) {
            ArrayList<com.google.android.gms.ads.formats.NativeAd.Image> wrappedImages = new ArrayList<>();
            for (NativeAd.Image image : images) {
                wrappedImages.add(new GamNativeAdMapper.ImageWrapper(image));
            }

            mapper.setImages(wrappedImages);
        }

        if (ad.getStarRating() != null) {
            mapper.setStarRating(ad.getStarRating());
        }

        if (ad.getStore() != null) {
            mapper.setStore(ad.getStore());
        }

        if (ad.getAdvertiser() != null) {
            mapper.setAdvertiser(ad.getAdvertiser());
        }

        if (ad.getPrice() != null) {
            mapper.setPrice(ad.getPrice());
        }

        // The AdChoices view is built from the ad configuration's context and set as the AdChoices
        // content, and click handling is overridden, before the ad itself is stored.
        mapper.adChoicesView = new AdChoicesView(mapper.adConfiguration.getContext());
        mapper.setAdChoicesContent(mapper.adChoicesView);
        mapper.setOverrideClickHandling(true);
        mapper.nativeAd = ad;
        // Success is reported only after every field is set, so the load callback receives a fully
        // populated mapper; its return value is kept as adCallback.
        mapper.adCallback = mapper.loadCallback.onSuccess(mapper);
    }

    @Override
    public final boolean test(Object value) {
        BaseMvpActivity activity = (ScreenshotRecycleBinActivity) this.target;
        RecycledImage image = (RecycledImage) value;
        // Selection is decided by the activity's presenter rather than stored on the image, so the
        // result follows the presenter's current state.
        return ((RecycleBinPresenterInterface) activity.presenterDelegate.getPresenter()).isSelected(image);
    }

    @Override
    public final Object then(Task task) {
        RemoteConfigController controller = (RemoteConfigController) this.target;
        boolean activated;
        // Returns true whenever the task succeeded, even when the result is null or the experiment
        // or rollout updates fail, and false otherwise.
        if (task.isSuccessful()) {
            ConfigCache fetchedConfigs = controller.fetchedConfigs;
            // The fetched cache task is reset to an already completed null result and the storage
            // file is deleted, each under its own object's lock, before the activated values are
            // processed.
            synchronized (fetchedConfigs) {
                fetchedConfigs.cachedTask = Tasks.forResult(null);
            }

            ConfigStorage storage = fetchedConfigs.storage;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }

            com.google.firebase.remoteconfig.internal.b_2 result = (com.google.firebase.remoteconfig.internal.b_2) task.getResult();
            if (result != null) {
                JSONArray experiments = result.d;
                ExperimentManager experimentManager = controller.experimentManager;
                if (experimentManager != null) {
                    try {
                        // Parse and replace failures are logged, not thrown, so a bad experiment
                        // list does not stop the rollouts update below.
                        experimentManager.replaceAllExperiments(RemoteConfigController.toExperimentList(experiments));
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (ExperimentException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }

                RolloutsPublisher publisher = controller.rolloutsPublisher;

                try {
                    // One snapshot is built and handed to each subscriber on the publisher's
                    // executor as a TaskRunnable of kind 8. If conversion throws
                    // ConfigUpdateException, no subscriber is notified.
                    RolloutsState snapshot = publisher.converter.toSnapshot(result);
                    for (RolloutsStateSubscriber listener : publisher.subscribers) {
                        publisher.executor.execute(new TaskRunnable(8, listener, snapshot));
                    }
                } catch (ConfigUpdateException e) {
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e);
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }

            activated = true;
        } else {
            activated = false;
        }

        return activated;
    }

    @Override
    public final void onAvailable(ValueProvider provider) {
        NativeComponentHolder holder = (NativeComponentHolder) this.target;
        // 3 is Log.DEBUG
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }

        // The component is taken from the provider only when this callback fires and is then set
        // into the holder's componentRef. The debug message above is written only when the
        // FirebaseCrashlytics tag allows debug logging.
        NativeComponent component = (NativeComponent) provider.get();
        holder.componentRef.set(component);
    }
}
