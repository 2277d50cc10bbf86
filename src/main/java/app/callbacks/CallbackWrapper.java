/*
 * Adapts many callback interfaces onto one target object plus an int type. Each method casts
 * target to whatever it needs. The two callbacks with more than one use, item click and the
 * success continuation, switch on type to pick the cast. The callbacks cover video frame timing
 * and player events, clipboard storage, grouping event-store metadata, rescheduling transport
 * work, Remote Config activation, drawer and list clicks, and filtering screenshots.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import analytics.AnalyticsEventLogger;

import app.dispatch2.VideoFrameReleaseHelper;

import clipboard.ClipboardController;
import dao.ClipContentDao;
import events.ClipContentChangedEvent;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.welvelix.common.ui.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import eventstore.SqliteEventStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import androidx.media3.common.util.ListenerSet;
import mediautil.MediaLog;

import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import ora.lib.appdiary.ui.activity.AppDiarySettingsActivity;
import ora.lib.appmanager.ui.presenter.AppManagerPresenter;
import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.calvovia.model.ScreenshotImage;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

import io.reactivex.rxjava3.functions.Consumer;
import recommend.CardClickListener;
import recommend.RecommendCard;
import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfig;
import scheduling.WorkInitializer;
import sync.SynchronizationGuard;
import com.welvelix.common.ui.thinklist.ThinkItem;
import analytics.Analytics;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Only onItemClick (9 versus anything else) and then (6 versus anything else) read type; every
 * other callback ignores it.
 */
public final class CallbackWrapper implements
    ListenerSet.Event,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    SynchronizationGuard.CriticalSection,
    SqliteEventStore.Function,
    AnalyticsEventLogger,
    SuccessContinuation,
    ThinkItem.OnItemClickListener,
    AppManagerPresenter.ScanTask.Listener,
    Consumer,
    CardClickListener,
    NavigationView.OnNavigationItemSelectedListener,
    functional.Predicate2,
    TitleBar.ButtonClickListener {

    public final int type;
    /**
     * Shared by all callbacks; the caller must pass the object type matching the callback that
     * will fire.
     */
    public final Object target;

    public CallbackWrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The period comes from the display refresh rate; for example, 60 Hz gives (long) (1E09 / 60)
     * = 16666666 ns and an offset of 16666666 * 80 / 100 = 13333332 ns.
     */
    @Override
    public void updateRefreshRate(Display display) {
        VideoFrameReleaseHelper helper = (VideoFrameReleaseHelper) target;
        if (display != null) {
            helper.vsyncDurationNs = (long) (1E09 / display.getRefreshRate());
            // Offset is 80% of the vsync period
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L;
        } else {
            MediaLog.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Marks both values as unset
            helper.vsyncDurationNs = -9223372036854775807L;
            helper.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override
    public boolean onNavigationItemSelected(android.view.MenuItem item) {
        // type 14: MainActivity's drawer; items without a case (Developer) open their own intent.
        ora.battery.ui.activity.MainActivity activity = (ora.battery.ui.activity.MainActivity) target;
        // The drawer closes for every selection, including items this method then leaves
        // unhandled.
        activity.drawerLayout.closeDrawers();
        if (item.getItemId() == battery.clean.master.antivirus.ora.R.id.item_like) {
            // The market URI targets this app's own package name.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + activity.getPackageName())));
            return true;
        } else if (item.getItemId() == battery.clean.master.antivirus.ora.R.id.item_remove_ads) {
            ora.lib.main.ui.activity.AppLicenseUpgradeActivity.start(activity, "Drawer");
            return true;
        } else if (item.getItemId() == battery.clean.master.antivirus.ora.R.id.item_settings) {
            activity.startActivity(new Intent(activity, ora.lib.main.ui.activity.SettingsActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Stores a clip as an unviewed row. SQLiteDatabase.insert returns -1 on failure, so a negative
     * id logs an error. A successful insert posts ClipContentChangedEvent to EventBus subscribers.
     */
    @Override
    public void accept(Object o) {
        ClipboardController controller = (ClipboardController) target;
        ClipContent content = (ClipContent) o;
        ClipContentDao dao = new ClipContentDao(controller.context);
        ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(content.time));
        values.put("text", content.text);
        values.put("isviewed", Integer.valueOf(0));
        if (dao.dbHelper.getWritableDatabase().insert("clip_content", null, values) < 0L) {
            ClipboardController.LOG.error("Fail to insert clip content, " + content, null);
        } else {
            EventBus.getDefault().post(new ClipContentChangedEvent());
        }
    }

    /**
     * Reads the cursor until it is exhausted and fills the target map from id to a Set of Metadata
     * built from columns 1 and 2. For example, rows (5,"a","x") and (5,"b","y") give 5 ->
     * {Metadata("a","x"), Metadata("b","y")}. It returns null because the result lives in the map.
     */
    @Override
    public Object apply(Object o) {
        Map map = (Map) target;
        Cursor cursor = (Cursor) o;
        // Groups the (key, value) rows by the id in the first column
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            // The long id is boxed to Long both here and in put, so later rows with the same id
            // find the set created earlier.
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }
            set.add(new SqliteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /**
     * Reads the target's eventLogger field at call time, so a logger installed later, as
     * ActionHandler.handle does, is used.
     */
    @Override
    public void logEvent(Bundle bundle) {
        ((crashlytics.AnalyticsBridge) target).eventLogger.logEvent(bundle);
    }

    /**
     * For type 9 the target is an AntivirusDeveloperActivity: item 1 starts a background thread
     * and shows a toast. Every other type expects an AppDiarySettingsActivity, where item 2 opens
     * the daily report time dialog.
     */
    @Override
    public void onItemClick(ThinkItem thinkItem, int position, int itemId) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 9: {
                AntivirusDeveloperActivity activity = (AntivirusDeveloperActivity) target;
                if (itemId == 1) {
                    new Thread(new androidx.emoji2.text.n_2(activity, 17)).start();
                    Toast.makeText(activity, "Cleaning...", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                AppDiarySettingsActivity activity = (AppDiarySettingsActivity) target;
                if (itemId == 2) {
                    new AppDiarySettingsActivity.ChooseDailyReportTimeDialogFragment()
                        .showSafely(activity, "ChooseDailyReportTimeDialogFragment");
                }
                return;
            }
        }
    }

    /**
     * Asks the scheduler to schedule every active transport context in the store, passing 1 each
     * time; returns null.
     */
    @Override
    public Object execute() {
        WorkInitializer initializer = (WorkInitializer) target;
        for (TransportContext context : initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1);
        }
        return null;
    }

    @Override
    public void onTitleButtonClick() {
        WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) target;
        // The dialog is shown through its delegate rather than directly, under the given tag.
        new WifiSecurityWhiteListActivity.AddWhiteListDialogFragment().delegate
            .showOnActivity(activity, "AddWhiteListBottomSheetDialog");
    }

    /**
     * Reports play-when-ready and the playback state together from the target player.
     */
    @Override
    public void invoke(Object o) {
        androidx.media3.common.Player info = (androidx.media3.common.Player) target;
        ((androidx.media3.common.Player.Listener) o).onPlayerStateChanged(info.getPlayWhenReady(), info.getPlaybackState());
    }

    /**
     * Same pattern as the junk-scan card: opens the notification cleaner, adds NEW_TASK outside an
     * Activity, and logs "to" as "notification_cleaner".
     */
    @Override
    public void onClick(View view) {
        RecommendCard helper = (RecommendCard) target;
        Context context = helper.context;
        Intent intent = new Intent(context, NotificationCleanMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Analytics tracker = Analytics.getInstance();
        HashMap map = new HashMap<>();
        map.put("from", RecommendCard.sourceName(helper.source));
        map.put("to", "notification_cleaner");
        tracker.sendEvent("CLK_RecommendedFeature", map);
    }

    /**
     * Keeps only screenshots whose id is absent from the target set.
     */
    @Override
    public boolean test(Object o) {
        return !((Set) target).contains(((ScreenshotImage) o).getId());
    }

    /**
     * For type 6 it waits for both the fetched and activated config tasks, then runs
     * ActivateContinuation on the Remote Config executor. Any other type ignores the input and
     * returns an already-completed task holding the target.
     */
    @Override
    public Task then(Object o) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 6: {
                RemoteConfig remoteConfig = (RemoteConfig) target;
                Task<com.google.firebase.remoteconfig.internal.b_2> fetchedTask = remoteConfig.fetchedConfigsCache.get();
                Task<com.google.firebase.remoteconfig.internal.b_2> activatedTask = remoteConfig.activatedConfigsCache.get();
                // whenAllComplete succeeds even if either input fails, so ActivateContinuation
                // must inspect each task itself.
                Task allComplete = Tasks.whenAllComplete(fetchedTask, activatedTask);
                ActivateContinuation continuation = new ActivateContinuation(remoteConfig, fetchedTask, activatedTask);
                return allComplete.continueWithTask(remoteConfig.executor, continuation);
            }
            default: {
                com.google.firebase.remoteconfig.internal.c_2.a_2 response =
                    (com.google.firebase.remoteconfig.internal.c_2.a_2) target;
                return Tasks.forResult(response);
            }
        }
    }
}
