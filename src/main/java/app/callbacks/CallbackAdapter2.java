/*
 * Adapts twelve unrelated callback interfaces onto one object. Each callback method casts the
 * single stored target to the type it expects and acts on it, so an instance only works for the
 * callback whose target type it was built with; a cast that does not fit throws
 * ClassCastException. The methods do not call one another. They open screens, bind dialog and tab
 * views, forward player events and Task outcomes, and, in subscribe, read the newest break-in
 * reports from SQLite and emit them as a BreakInAlertsModel.Data. Unlike TaggedCallbackAdapter
 * there is no kind, so every interface method has exactly one behaviour.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;

import battery.clean.master.antivirus.ora.R;

import com.applovin.impl.wl;
import com.facebook.login.LoginClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;
import com.ironsource.t5_2;
import com.ironsource.y2_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import analytics.Analytics;
import breakinitem.BreakInAlertItem;
import breakinmodel.BreakInAlertsModel;
import applock.BreakInReportStore;
import ui.view.ActionView;
import compat.ColorResources;
import androidx.core.util.Pair;
import emitters.Flow;
import app.main.FeatureGate;
import billing.LicenseManager;
import androidx.media3.common.util.ListenerSet;
import com.welvelix.common.ui.thinklist.ThinkItem;
import utils.CollectionUtils;
import mapping.Transform;
import matching.MatcherHolder;
import matching.StringMatcher;
import recommend.RecommendCard;
import recommend.CardClickListener;
import streams.FlowSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

/** Forwards callbacks of several listener interfaces to a single captured target. */
public final class CallbackAdapter2 implements ListenerSet.IterationFinishedEvent, Transform, LoginClient.c_2, Continuation, y2_2.d_2, ThinkDialogFragment.Builder.ViewBinder, StringMatcher.Rule, FlowSource, CardClickListener, ThinkItem.OnItemClickListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, TitleBar.ButtonClickListener {

    /**
     * The only state, and it is final. Each method reads it through a cast to a different type, so
     * its runtime type decides which single callback of this instance is usable.
     */
    public final Object target;

    public CallbackAdapter2(Object target) {
        this.target = target;
    }

    @Override
    public final void a(t5_2 request) {
        com.ironsource.sdk.controller.v_2 controller = (com.ironsource.sdk.controller.v_2) this.target;
        // Wraps the controller in a TaggedCallbackAdapter of kind 7 and hands it to the request.
        // Kind 7 matches no switch case there, and that adapter's a(q5_2) forwards a load request
        // to the controller's M field, logging rather than throwing any Exception.
        request.a(new TaggedCallbackAdapter(controller, 7));
    }

    @Override
    public final Object apply(Object value) {
        // Delegates to a static helper, passing the target itself as the Transform and the
        // argument cast to wl, and returns whatever that helper returns.
        return com.applovin.impl.sdk.ad.b_2.V((Transform) this.target, (wl) value);
    }

    @Override
    public final boolean matches(String name) {
        // The holder's rule field is read on every call, so replacing holder.rule changes what
        // this adapter matches.
        return ((MatcherHolder) this.target).rule.matches(name);
    }

    @Override
    public final void onItemClick(ThinkItem item, int position, int id) {
        LicenseDeveloperActivity activity = (LicenseDeveloperActivity) this.target;
        // Only item ids 1, 2 and 3 act: 1 clears the license, 2 opens the suggest-one sale screen,
        // and 3 opens the Christmas sale screen with false as its flag. Any other id does nothing.
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    ChristmasSaleActivity.launch(activity, false);
                }
            } else {
                SuggestOneSaleActivity.start(activity);
            }
        } else {
            // Clears the stored license info
            LicenseManager licenseManager = LicenseManager.getInstance(activity);
            licenseManager.configProxy.setValue(licenseManager.configName, "LicenseInfo", null);
        }
    }

    @Override
    public final void invoke(Object listener, androidx.media3.common.FlagSet flags) {
        androidx.media3.common.Player.Listener playerListener = (androidx.media3.common.Player.Listener) listener;
        // Each listener gets a fresh Player.Events wrapping the same flags, with the target
        // reported as the player, so the target must be a Player.
        playerListener.onEvents((androidx.media3.common.Player) this.target, new androidx.media3.common.Player.Events(flags));
    }

    @Override
    public final void bindView(View view) {
        // All three views must exist in the inflated layout, since a null from findViewById makes
        // the later calls throw. The panel is tinted with the slide's colour through a colour
        // filter, while the two image views get the slide icon and the big launcher icon resolved
        // through the guide's appContext.
        ImageView backgroundPanel = view.findViewById(R.id.iv_background_panel);
        FeatureGate.OnboardingSlide guide = (FeatureGate.OnboardingSlide) this.target;
        backgroundPanel.setColorFilter(guide.getSlideBackgroundColor());
        ((ImageView) view.findViewById(R.id.iv_app)).setImageDrawable(guide.getSlideIcon());
        ImageView appIcon = view.findViewById(R.id.iv_app_icon);
        Context context = guide.appContext;
        appIcon.setImageDrawable(ColorResources.Drawables.getDrawable(context, R.drawable.ic_launcher_big));
    }

    @Override
    public final void onTitleButtonClick() {
        Context activity = (WhatsAppCleanerMainActivity) this.target;
        // The main activity itself is the context here, so unlike onClick no extra task flag is
        // added.
        Intent intent = new Intent(activity, FileRecycleBinActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public final void subscribe(Flow.Emitter emitter) {
        // Runs the query synchronously inside subscribe, then emits one value and completes. The
        // value is null when the presenter has no view or no report was read; otherwise it is a
        // Data with up to ten items.
        BreakInAlertsAfterUnlockPresenter presenter = (BreakInAlertsAfterUnlockPresenter) this.target;
        ActionView view = (ActionView) presenter.view;
        Object result = null;
        if (view != null) {
            BreakInReportStore store = presenter.alertManager.reportStore;
            ArrayList<BreakInReportStore.BreakInReport> reports = new ArrayList<>();
            List<BreakInReportStore.BreakInReport> shownReports = reports;
            SQLiteDatabase database = store.database.getReadableDatabase();
            Cursor cursor = null;
            try {
                // One row more than shown tells whether there are further reports
                cursor = database.query("break_in_report", null, null, null, null, null, "timestamp DESC", "11");
                if (cursor != null) {
                    // getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
                    // That is caught and logged below, so a table lacking any of these columns
                    // yields no reports and a null emission.
                    int idIndex = cursor.getColumnIndexOrThrow("_id");
                    int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
                    int photoPathIndex = cursor.getColumnIndexOrThrow("photo_path");
                    int lockingTypeIndex = cursor.getColumnIndexOrThrow("locking_type");
                    int wrongAttemptCodeIndex = cursor.getColumnIndexOrThrow("wrongly_attempt_code");
                    int isNewIndex = cursor.getColumnIndexOrThrow("is_new");
                    int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
                    if (cursor.moveToFirst()) {
                        do {
                            BreakInReportStore.BreakInReport report = new BreakInReportStore.BreakInReport();
                            cursor.getInt(idIndex);
                            report.timestamp = cursor.getLong(timestampIndex);
                            report.photoPath = cursor.getString(photoPathIndex);
                            report.lockingType = cursor.getInt(lockingTypeIndex);
                            report.wrongAttemptCode = cursor.getString(wrongAttemptCodeIndex);
                            cursor.getInt(isNewIndex);
                            report.packageName = cursor.getString(packageNameIndex);
                            reports.add(report);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (IllegalArgumentException e) {
                BreakInReportStore.LOG.error(e.getMessage(), null);
            } finally {
                // The cursor is closed on every path, including after the caught exception.
                if (cursor != null) {
                    cursor.close();
                }
            }

            // shownReports still aliases reports here, so this only tests whether any row was
            // read.
            if (!CollectionUtils.isEmpty(shownReports)) {
                BreakInAlertsModel.Data data = new BreakInAlertsModel.Data();
                result = data;
                // With 11 rows read, the size of 11 exceeds 10, so only the first 10 become items
                // and hasMore is set. With 10 or fewer rows, all are shown and hasMore keeps its
                // default.
                if (reports.size() > 10) {
                    shownReports = reports.subList(0, 10);
                    data.hasMore = true;
                }

                ArrayList<BreakInAlertItem> items = new ArrayList<>();
                for (BreakInReportStore.BreakInReport report : shownReports) {
                    // The app name is resolved per report from its package name through the view's
                    // context; view is known non-null inside the outer check.
                    String appName = commonutil.AppContext.getAppName(view.getContext(), report.packageName);
                    BreakInAlertItem item = new BreakInAlertItem();
                    item.timestamp = report.timestamp;
                    item.photoPath = report.photoPath;
                    item.packageName = report.packageName;
                    item.appName = appName;
                    items.add(item);
                }

                data.items = items;
            }
        }

        emitter.emit(result);
        emitter.complete();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        List tabs = (List) this.target;
        // The target is a list of Pairs whose first element is a string resource id, indexed
        // directly by position. For example, position 2 uses tabs.get(2).first, so the list needs
        // an entry for every tab.
        int textResId = (Integer) ((Pair) tabs.get(position)).first;
        // The text is resolved through the tab's parent view, so a tab not yet attached fails with
        // this IllegalArgumentException instead of a null dereference.
        View parent = tab.parent;
        if (parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        tab.setText(parent.getResources().getText(textResId));
    }

    @Override
    public final void onClick(View view) {
        RecommendCard recommender = (RecommendCard) this.target;
        Context context = recommender.context;
        Intent intent = new Intent(context, AppManagerActivity.class);
        // A context that is not an activity needs a new task
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }

        context.startActivity(intent);
        // The click event is recorded only after startActivity returns. Its from value is the
        // card's source name and its to value is fixed to app_manager.
        Analytics analytics = Analytics.getInstance();
        HashMap map = new HashMap();
        map.put("from", RecommendCard.sourceName(recommender.source));
        map.put("to", "app_manager");
        analytics.track("CLK_RecommendedFeature", map);
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.target;
        // Mirrors the task's outcome into the completion source. The try methods leave an already
        // completed source unchanged, and a failed task without an exception, such as a cancelled
        // one, completes nothing. The returned null carries no information.
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            source.trySetException(task.getException());
        }

        return null;
    }
}
