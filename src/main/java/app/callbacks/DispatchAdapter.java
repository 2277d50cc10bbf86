/*
 * Adapts one captured target to several callback interfaces: media listener events, a database
 * function, a task continuation, an Rx mapping function, a permission result, a title-button click
 * and a swipe-to-refresh. apply, onTitleButtonClick and invoke branch on kind, while onRefresh,
 * onResult and then ignore it. The single-argument constructor fixes kind at 0. That selects the
 * player-error branch of invoke and the default branches of apply and onTitleButtonClick.
 */
package app.callbacks;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;

import crashlytics.SessionReport;
import androidx.media3.common.text.CueGroup;
import eventstore.SqliteEventStore;
import logging.Logger;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.appdiary.ui.activity.AppDiarySettingsActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import permission.PermissionHelper;
import contract.PrepareSpeedTestView;

import androidx.media3.common.util.ListenerSet;

public final class DispatchAdapter implements
        ListenerSet.Event,
        SqliteEventStore.Function,
        Continuation,
        TitleBar.ButtonClickListener,
        io.reactivex.rxjava3.functions.Function,
        PermissionHelper.Callback,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * 3 selects the database branch of apply, 5 the diary settings branch of onTitleButtonClick,
     * and 0 and 1 the player-error and cue branches of invoke. Other values fall to each method's
     * default.
     */
    public final int kind;
    public final Object target;

    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchAdapter(Object target) {
        this(target, 0);
    }

    @Override
    public final void onRefresh() {
        ((NewsActivity) target).webView.reload();
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {

            case 3: {
                SqliteEventStore store = ((SqliteEventStore) target);
                SQLiteDatabase db = (SQLiteDatabase) o;
                // Clears the dropped-event table first, then records the store clock's current
                // time as the last metrics upload. Both statements run on the database passed in,
                // and null is returned.
                db.compileStatement("DELETE FROM log_event_dropped").execute();
                // The time is concatenated into the SQL text, so a clock reading of 1000 produces
                // SET last_metrics_upload_ms=1000.
                db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                return null;
            }

            default: {
                final DisguiseLockPresenter disguiseLockPresenter = (DisguiseLockPresenter) target;
                int lockCount = (Integer) o;
                // A positive lock count loads the locked apps from the manager. Zero or a negative
                // count skips the lookup and yields a new empty list.
                return (lockCount > 0) ? disguiseLockPresenter.appLockManager.getLockedApps() : new ArrayList();
            }
        }
    }

    @Override
    public final void onResult(boolean dark) {
        PrepareSpeedTestView listener = (PrepareSpeedTestView) ((PrepareNetworkSpeedTestPresenter) target).view;
        // The presenter's view may be null, in which case the permission result is dropped.
        if (listener != null) {
            listener.onConfirmed(dark);
        }
    }

    @Override
    public final void onTitleButtonClick() {
        switch (kind) {

            case 5: {
                AppDiaryActivity cysaRelActivity = (AppDiaryActivity) target;
                cysaRelActivity.startActivity(new Intent(cysaRelActivity, AppDiarySettingsActivity.class));
                // isActive is set to false only after the settings activity has been started.
                cysaRelActivity.isActive = false;
                break;
            }

            // Any kind other than 5 switches the permission manager's title bar into search mode.
            default: {
                ((PermissionManagerMainActivity) target).titleBar.f(TitleBar.TitleMode.Search);
                break;
            }
        }
    }

    @Override
    public final void invoke(Object o) {
        switch (kind) {

            case 0: {
                androidx.media3.common.Player state = ((androidx.media3.common.Player) target);
                androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) o;
                // The player's error is read when the event is dispatched and passed on as is,
                // which includes the case where there is none.
                listener.onPlayerErrorChanged(state.getPlayerError());
                break;
            }

            case 1: {
                CueGroup cueGroup = (CueGroup) target;
                androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) o;
                listener.onCues(cueGroup);
                break;
            }

            default: {
                // Nothing to deliver for this event.
                break;
            }
        }
    }

    @Override
    public final Object then(Task it) {
        // A successful task means the report was enqueued: its file is deleted and true is
        // returned, with a warning logged if the deletion fails. A failed task logs its exception
        // and returns false without touching the file.
        if (it.isSuccessful()) {
            final SessionReport reportPackage = ((SessionReport) it.getResult());
            Logger logger = Logger.DEFAULT;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + reportPackage.getSessionId());
            final File file = reportPackage.getReportFile();
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            return true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", it.getException());
            return false;
        }
    }
}
