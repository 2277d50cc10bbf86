/*
 * Implements many unrelated single-method callbacks in one class. Each override casts target to
 * the one type that its callback expects and then acts on it, so an instance only works through
 * the interface that matches its target. The methods use no shared state beyond that field.
 * commitContentInput is reached from ContentCommitConnection: it turns input-method content into a
 * receive-content request for the target View and reports whether the view consumed it.
 */
package app.keyboard.commit;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.wl;
import com.welvelix.common.ui.view.TitleBar;

import json.KeyReader;

import dao.BaseDao;

import extractor.SampleInfo;

import analytics.Analytics;
import app.common.util.FormatHelper;
import app.database.DatabaseOpenHelper;
import app.brinelia.DurationMaxReducer;
import app.brinelia.DurationSumReducer;
import app.brinelia.RecentAppFragment;
import app.ui.compat.ContentPayload;
import applock.LockManager;
import emitters.Flow;
import comparators.ModeComparator;
import mvp.BasePresenter;
import photoview.SimilarPhotoView;
import recommend.RecommendCard;
import recyclebin.RecycledImage;
import model.AppUsage;
import utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import ora.battery.ui.view.PrimaryBatteryView;
import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.similarphoto.ui.activity.SimilarPhotoMainActivity;
import ora.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;

import org.json.JSONObject;

import notice.NoticeDialog;

import androidx.media3.common.util.Util;
import callbacks.PostedTask;

// Shared callback: what it does depends on the interface method invoked; target is the object it acts on.
public final class MultiTargetHandler implements ItemActionView, extractor.SeekHelper.PositionMapper, mapping.Transform, KeyReader.Checker, mediautil.Consumer, NoticeDialog.Listener, PrimaryBatteryView.BatteryListener, TitleBar.ButtonClickListener, recommend.CardClickListener, adapter.UpgradeOptionsAdapter.Listener, Observer, functional.Predicate2, jobs.Job {
    /**
     * Each override casts this to the type it expects. A mismatched target throws
     * ClassCastException only when that callback runs.
     */
    public final Object target;
    public final int type;
    public MultiTargetHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onConfirm() {
        ((NotificationCleanMainActivity) target).handleNoticeConfirmed();
    }

    @Override
    public final boolean test(Object object) {
        // Returns true only for recycled images whose key is absent from the target set.
        return !((Set) target).contains(((RecycledImage) object).key);
    }

    @Override
    public final void accept(Object object) {
        BasePresenter presenter = (SimilarPhotoMainPresenter) target;
        SimilarPhotoMainPresenter.ScanState nvPair = (SimilarPhotoMainPresenter.ScanState) object;
        SimilarPhotoView presenterBox = (SimilarPhotoView) presenter.view;
        // Results that arrive while the presenter has no view are dropped. Otherwise, an
        // interrupted scan shows the interrupted state instead of the groups.
        if (presenterBox != null) {
            if (nvPair.interrupted) {
                presenterBox.showScanInterrupted();
            } else {
                presenterBox.showGroups(nvPair.groups);
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        AppLovinNativeAdImpl thiz = (AppLovinNativeAdImpl) target;
        wl adFetcher = (wl) object;
        return AppLovinNativeAdImpl.y(thiz, adFetcher);
    }

    @Override
    public final boolean hasKey(String key) {
        JSONObject reader = (JSONObject) target;
        return reader.has(key);
    }

    @Override
    public final long clampPosition(long ff_timeMills) {
        SampleInfo thiz = (SampleInfo) target;
        // Scales the time by sampleRate / 1000000 to get a sample index, multiplying before
        // dividing so integer truncation happens only once. The result is then clamped to the last
        // valid sample. Example: sampleRate 44100 and 500000 give 22050, which becomes 9999 when
        // sampleCount is 10000. With sampleCount 0 the range is 0 to -1, and constrainValue yields
        // 0.
        ff_timeMills = thiz.sampleRate * ff_timeMills / 1000000L;
        long duration = thiz.sampleCount;
        return Util.constrainValue(ff_timeMills, 0L, duration - 1);
    }

    @Override
    public final void onChanged(Object obj) {
        RecentAppFragment thiz = (RecentAppFragment) target;
        List appUsages = (List) obj;
        // The loading view is hidden in both cases, and exactly one of the empty and content views
        // is shown, depending on whether the list is empty.
        thiz.loadingView.setVisibility(View.GONE);
        thiz.emptyView.setVisibility(appUsages.isEmpty() ? View.VISIBLE : View.GONE);
        thiz.contentView.setVisibility(appUsages.isEmpty() ? View.GONE : View.VISIBLE);
        // Sorting works on a copy, which leaves the observed list unchanged.
        ArrayList sorted = new ArrayList<>(appUsages);
        Collections.sort(sorted, new ModeComparator(2));
        // Both reductions start from 0, so an empty list gives a total and a maximum of 0.
        Long totalDuration = (Long) CollectionUtils.reduce(sorted, 0L, new DurationSumReducer());
        thiz.maxDuration = (Long) CollectionUtils.reduce(sorted, 0L, new DurationMaxReducer());

        thiz.totalTimeView.setText(FormatHelper.formatDuration(totalDuration.longValue()));

        // The adapter first receives an empty list. The sorted list goes to a PostedTask that runs
        // on appList 200 ms later.
        ArrayList<AppUsage> items = new ArrayList<>();
        thiz.appAdapter.submitList(items);
        final ArrayList appUsages2 = sorted;
        thiz.appList.postDelayed(new PostedTask(9, thiz, appUsages2), 200L);
    }

    // Hands content committed by an input method to the target view.
    public final boolean commitContentInput(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        View view = (View) target;
        // The read-grant flag exists only from API 25. When it is set, permission is requested
        // before anything else, and a failure returns false so that ContentCommitConnection passes
        // the commit on to the wrapped connection.
        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                final InputContentInfo platformInputContentInfo = (InputContentInfo) inputContentInfo.impl.getPlatformInfo();
                // Copies opts, or starts an empty Bundle when opts is null, so the caller's Bundle
                // is not changed. The platform InputContentInfo is then added under the androidx
                // extra key.
                Bundle compatExtras = opts == null
                        ? new Bundle() : new Bundle(opts);
                compatExtras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", platformInputContentInfo);
                opts = compatExtras;
            }
        }
        final ClipData clip = new ClipData(inputContentInfo.impl.getDescription(), new ClipData.Item(inputContentInfo.impl.getContentUri()));
        final ContentPayload.Builder requestCompat;
        // API 31 and up use the platform builder. Older levels set the compat builder's fields
        // directly with the same clip and source.
        if (Build.VERSION.SDK_INT >= 31) {
            requestCompat = new ContentPayload.PlatformBuilder(clip, 2);
        } else {
            ContentPayload.CompatBuilder builderCompat = new ContentPayload.CompatBuilder();
            requestCompat = builderCompat;
            builderCompat.clip = clip;
            builderCompat.source = 2;
        }
        requestCompat.setLinkUri(inputContentInfo.impl.getLinkUri());
        requestCompat.setExtras(opts);
        // performReceiveContent returns whatever the view did not consume, so null means the view
        // accepted everything and true is reported.
        return ViewCompat.performReceiveContent(view, requestCompat.build()) == null;
    }

    @Override
    public final void onOptionSelected(billing.ProductInfo product) {
        ora.lib.main.ui.activity.AppLicenseUpgradeActivity thiz = (ora.lib.main.ui.activity.AppLicenseUpgradeActivity) target;
        thiz.currentLicense = product;
        // The selected product is recorded even for pro users; only the trial and claim prices are
        // skipped for them.
        if (!app.main.LicenseStatusHandler.isPro(thiz)) {
            thiz.showTrialPrice(product);
            thiz.showClaimPrice(product);
        }
    }

    @Override
    public final void onTitleButtonClick() {
        ClipboardManagerActivity thiz = (ClipboardManagerActivity) target;
        SharedPreferences preferences = thiz.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // A missing key counts as enabled, so the clear-history dialog shows by default and is
        // skipped only when the flag is explicitly false.
        if (preferences == null || preferences.getBoolean("clipboard_manager_enabled", true)) {
            new ClipboardManagerActivity.ClearHistoryDialog().S(thiz, "ConfirmDeleteClipboardHistoryDialogFragment");
        }
    }

    @Override
    public final void disguiseAllLockedApps(Flow.Emitter wrkInfo) {
        LockManager thiz = ((DisguiseLockPresenter) target).appLockManager;
        BaseDao dao = thiz.dao;
        ContentValues values = new ContentValues();
        values.put("disguise_lock", Integer.valueOf(1));
        // The null where clause updates every row of locked_app, setting disguise_lock to 1. The
        // count of changed rows decides whether notifyConfigChanged runs.
        int affectCount = ((DatabaseOpenHelper) dao.dbHelper).getWritableDatabase().update("locked_app", values, null, null);
        if (affectCount > 0) {
            ConfigChangeController.notifyConfigChanged(13, thiz.context);
        }
        String bql = "Disguise lock apps, succeed count: ";
        DisguiseLockPresenter.log.debug(bql + affectCount);
        // The count is emitted before complete, so subscribers see one value, which may be 0.
        wrkInfo.emit(affectCount);
        wrkInfo.complete();
    }

    @Override
    public final void onClick(View view) {
        RecommendCard thiz = (RecommendCard) target;
        Context context = thiz.context;
        Intent intent = new Intent(context, SimilarPhotoMainActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which
        // Android otherwise rejects.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Analytics analytics = Analytics.getInstance();
        HashMap hashMap = new HashMap<>();
        // The click is logged with the card's source name as origin and similar_photos as
        // destination.
        hashMap.put("from", RecommendCard.sourceName(thiz.source));
        hashMap.put("to", "similar_photos");
        analytics.logEvent("CLK_RecommendedFeature", hashMap);
    }

}
