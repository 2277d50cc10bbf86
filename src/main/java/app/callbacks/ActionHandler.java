/*
 * Adapts many unrelated callback interfaces onto one object that holds a single owner. Each
 * callback casts owner to the type it needs and acts on it, so an instance only works for the
 * callbacks that match the owner it was built with. These callbacks wire an analytics connector
 * into crash reporting, forward DRM and player events to listeners, and handle clicks that open
 * screens or dialogs. Others bind an onboarding slide, start analytics and ads once consent
 * handling finishes, sync topics, and copy a task's outcome into a completion source.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import analytics.BlockingEventLogger;
import analytics.BreadcrumbReceiver;
import analytics.ConnectorEventLogger;

import app.task2.DrmEvents;

import battery.clean.master.antivirus.ora.R;

import breadcrumb.BreadcrumbHandler;

import com.velvotra.core.AdsManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import connector.AnalyticsConnector;
import connector.ListenerHandle;
import app.consent.ConsentFormDismissListener;
import app.consent.UmpCompleteCallback;
import crashlytics.AnalyticsBridge;
import crashlytics.AnalyticsListener;
import deferred.Deferred;
import deferred.Provider;
import app.main.FeatureGate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import mediautil.Consumer;
import androidx.media3.common.util.ListenerSet;

import ora.lib.appmanager.ui.presenter.AppManagerPresenter;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import appinfo.AppInfo;
import recommend.CardClickListener;
import recommend.RecommendCard;
import ora.lib.main.ui.activity.LandingActivity;
import com.welvelix.common.ui.thinklist.ThinkItem;
import topics.TopicsSyncer;
import analytics.Analytics;

/**
 * Each interface method casts owner on its own, so a wrong owner type throws ClassCastException
 * only when that particular callback fires.
 */
public final class ActionHandler implements
    ListenerSet.Event,
    Consumer,
    Deferred.Handler,
    Continuation,
    OnSuccessListener,
    ThinkDialogFragment.Builder.ViewBinder,
    AppManagerPresenter.LoadTask.Listener,
    CardClickListener,
    UmpCompleteCallback,
    ThinkItem.OnItemClickListener,
    TitleBar.ButtonClickListener {

    /**
     * Set once in the constructor; every callback reads it and none reassigns it.
     */
    public final Object owner;

    public ActionHandler(Object owner) {
        this.owner = owner;
    }

    /**
     * Runs when the deferred AnalyticsConnector is provided. It registers a listener under origin
     * "clx" and retries with "crash" if that returns null. Only a non-null registration installs a
     * breadcrumb receiver and a blocking event logger on the owner.
     */
    @Override
    public void handle(Provider deferred) {
        AnalyticsBridge crashlyticsNativeComponent = (AnalyticsBridge) owner;
        Logger logger = Logger.DEFAULT;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) deferred.get();

        ConnectorEventLogger analyticsEventLogger = new ConnectorEventLogger(analyticsConnector);

        AnalyticsListener analyticsConnectorHandle = new AnalyticsListener();
        ListenerHandle registration = analyticsConnector.registerListener("clx", analyticsConnectorHandle);
        // A null handle means the connector refused the registration under that origin.
        if (registration == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            // Falls back to the older origin name
            registration = analyticsConnector.registerListener("crash", analyticsConnectorHandle);
            if (registration != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (registration != null) {
            logger.debug("Registered Firebase Analytics listener.");
            BreadcrumbReceiver analyticsEventReceiver = new BreadcrumbReceiver();
            BlockingEventLogger analyticsDeferredProxy = new BlockingEventLogger(analyticsEventLogger, TimeUnit.MILLISECONDS);
            // Locking the owner makes the handler copy and the four assignments atomic for other
            // code that synchronizes on the same object. Every handler already queued on the owner
            // is moved to the new receiver before that receiver becomes the breadcrumb source.
            synchronized (crashlyticsNativeComponent) {
                for (BreadcrumbHandler handler : (ArrayList<BreadcrumbHandler>) crashlyticsNativeComponent.breadcrumbHandlers) {
                    analyticsEventReceiver.registerHandler(handler);
                }
                // The listener and the owner share the same receiver and logger instances, so
                // events reaching either path end up in the same place.
                analyticsConnectorHandle.breadcrumbReceiver = analyticsEventReceiver;
                analyticsConnectorHandle.eventLogger = analyticsDeferredProxy;
                crashlyticsNativeComponent.breadcrumbSource = analyticsEventReceiver;
                crashlyticsNativeComponent.eventLogger = analyticsDeferredProxy;
            }
            return;
        }
        // Reached only when both registration attempts returned null.
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    /**
     * Used as the per-listener event when a listener set is notified: owner must be an Exception,
     * and it is passed to each listener's session manager error callback.
     */
    @Override
    public void accept(Object o) {
        ((DrmEvents.Listener) o).onSessionManagerError((Exception) owner);
    }

    /**
     * Item id 1 opens the privacy policy screen and id 2 shows the consent privacy-options form;
     * any other id does nothing.
     */
    @Override
    public void onItemClick(ThinkItem thinkItem, int position, int itemId) {
        PrivacyActivity activity = (PrivacyActivity) owner;
        if (itemId == 1) {
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        } else if (itemId == 2) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentFormDismissListener(activity));
        }
    }

    /**
     * Owner must be both an AppInfo and a FeatureGate.OnboardingSlide. The slide's color tints the
     * background panel and its icon fills the app image.
     */
    @Override
    public void bindView(View view) {
        AppInfo guide = (AppInfo) owner;
        ImageView backgroundPanel = view.findViewById(R.id.iv_background_panel);
        FeatureGate.OnboardingSlide onePlusGuide = (FeatureGate.OnboardingSlide) guide;
        backgroundPanel.setColorFilter(onePlusGuide.getSlideBackgroundColor());
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(onePlusGuide.getSlideIcon());
    }

    /**
     * Opens the edit-bookmark dialog with id -1L and two empty strings.
     */
    @Override
    public void onTitleButtonClick() {
        WebBrowserBookmarkActivity activity = (WebBrowserBookmarkActivity) owner;
        WebBrowserBookmarkActivity.EditBookmarkDialogFragment.newInstance(-1L, "", "")
            .showSafely(activity, "EditBookmarkDialogFragment");
    }

    /**
     * Each listener in the set receives the owner player's playback state as it is at notification
     * time.
     */
    @Override
    public void invoke(Object o) {
        ((androidx.media3.common.Player.Listener) o).onPlaybackStateChanged(((androidx.media3.common.Player) owner).getPlaybackState());
    }

    /**
     * Opens the junk-scan screen. FLAG_ACTIVITY_NEW_TASK is added when the context is not an
     * Activity, because Android requires it for starting an activity from such a context. The
     * click is then logged with "from" set to the card's source name and "to" set to "junk_clean".
     */
    @Override
    public void onClick(View view) {
        RecommendCard helper = (RecommendCard) owner;
        Context context = helper.context;
        Intent intent = new Intent(context, PrepareScanJunkActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Analytics tracker = Analytics.getInstance();
        HashMap map = new HashMap<>();
        map.put("from", RecommendCard.sourceName(helper.source));
        map.put("to", "junk_clean");
        tracker.sendEvent("CLK_RecommendedFeature", map);
    }

    /**
     * Runs after the consent flow completes: analytics starts first, then ad loading begins for
     * the landing activity.
     */
    @Override
    public void onComplete() {
        LandingActivity startup = (LandingActivity) owner;
        LandingActivity.LOG.debug("After handle ads ump");
        Analytics.getInstance().start();
        AdsManager.getInstance().startLoading(startup);
    }

    /**
     * Calls syncIfNeeded on the received TopicsSyncer only when owner.g.b() returns true;
     * otherwise the result is dropped.
     */
    @Override
    public void onSuccess(Object o) {
        if (((FirebaseMessaging) owner).g.b()) {
            ((TopicsSyncer) o).syncIfNeeded();
        }
    }

    /**
     * Copies the task's outcome into the owner source: the result on success, or the exception if
     * one exists. A cancelled task has no exception, so it leaves the source untouched. The return
     * value is always null.
     */
    @Override
    public Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) owner;
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else if (task.getException() != null) {
            source.setException(task.getException());
        }
        return null;
    }
}
