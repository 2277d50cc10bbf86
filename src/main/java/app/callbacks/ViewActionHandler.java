/*
 * Groups many unrelated UI, ad and playback callbacks in one class so a single object can fill
 * whichever listener slot a screen needs. Methods cast the stored target to the type they work on,
 * and onItemClick, onTitleButtonClick and invoke also read kind to choose a branch. The two final
 * fields are the only state, so the target passed to the constructor must have the type that the
 * method to be called expects, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.BackToFrontAppOpenAdController;
import com.velvotra.core.AdsManager;
import com.applovin.impl.wl;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import adcore.AdTask;
import analytics.Analytics;
import app.main.FeatureRouter;
import app.main.FeatureGate;
import app.toolkit.ToolkitFragment;
import compat.ColorResources;
import task.RemoveGameTask;
import appinfo.AppInfo;
import locale.LocaleHelper;

import maxads.MaxLoadTask;
import androidx.media3.common.util.ListenerSet;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.activity.GameAssistantAnimActivity;
import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;
import ora.lib.photocompress.ui.view.scrollerview.ScrollerLayoutManager;
import app.gallery.PreviewFragment;
import photos.Photo;
import progress.ProgressAnimation;
import com.welvelix.common.ui.thinklist.ThinkItem;

public final class ViewActionHandler implements ListenerSet.Event, BackToFrontAppOpenAdController.BackToFrontCallback, AdTask.Listener, java.util.function.Function,
        ThinkDialogFragment.Builder.ViewBinder, ThinkItem.OnItemClickListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy,
        TitleBar.ButtonClickListener, RemoveGameTask.Listener, ProgressAnimation.Listener,
        ScrollerLayoutManager.OnItemSelectedListener, TaskCompleteAnimView.Listener {
    /**
     * The object the callbacks act on; each method casts it to its own expected type.
     */
    public final Object target;
    /**
     * Read by onItemClick (7 or other), onTitleButtonClick (9, 10 or other) and invoke (0 or
     * other).
     */
    public final int kind;
    public ViewActionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView) {
        // The animation view argument is not used; completion simply runs the stored Runnable.
        Runnable runnable = (Runnable) target;
        runnable.run();
    }

    /**
     * Called when the photo compression progress animation ends, so the result animation follows
     * it.
     */
    @Override
    public final void onFinished() {
        ((PhotoCompressingActivity) target).showResultAnimation();
    }

    @Override
    public final Object apply(Object t) {
        // Passes the target and argument to the static Q method and returns its result unchanged.
        return com.applovin.impl.sdk.ad.b_2.Q((com.applovin.impl.sdk.ad.b_2) target, (wl) t);
    }

    @Override
    public final void onRemoveComplete() {
        // Completion of a game removal is only logged with the package name; no UI changes here.
        GameApp gameApp = (GameApp) target;
        String message = "==> onRemoveComplete " + gameApp.packageName;
        GameAssistantAnimActivity.LOG.debug(message);
    }

    @Override
    public final void onItemClick(ThinkItem thinkItem, int position, int id) {
        switch (kind) {
            case 7: {
                Fragment fragment = (ToolkitFragment) target;
                // The item's extra data holds the feature key; items without it do nothing.
                String extraData = (String) thinkItem.getExtraData();
                // The click is logged only when routing succeeded, with "from" set to Toolkit and
                // "to" set to the feature key.
                if (extraData != null && FeatureRouter.routeFeature(fragment.getActivity(), extraData, null)) {
                    Analytics.getInstance()
                            .sendEvent("CLK_ToolsPage_FeatureItem",
                            com.applovin.impl.mediation.l0_2.e("from", "Toolkit", "to", extraData));
                }
                return;
            }
            default: {
                BatteryDeveloperActivity activity = (BatteryDeveloperActivity) target;
                // Only item id 3 reacts: it opens the battery level dialog seeded with the stored
                // debug percent.
                if (id == 3) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("battery", Context.MODE_PRIVATE);
                    // Falls back to 20 when nothing is stored or preferences are unavailable, so a
                    // fresh install shows 20 in the dialog.
                    int percent = sharedPreferences != null ? sharedPreferences.getInt("debug_battery_percent", 20) : 20;
                    BatteryDeveloperActivity.BatteryLevelDialogFragment dialog = new BatteryDeveloperActivity.BatteryLevelDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("currentNumber", percent);
                    dialog.setArguments(bundle);
                    dialog.show(activity.getSupportFragmentManager(), "BatteryLevelDialogFragment");
                }
                return;
            }
        }
    }

    public final void onActivityEvent(Activity activity) {
        ArrayList callbacks = ((AdsManager) target).callbackRegistry.callbacks;
        if (!callbacks.isEmpty()) {
            for (AdsManager.Callback callback : (ArrayList<AdsManager.Callback>) callbacks) {
            }
        }
    }

    @Override
    public final void bindView(View view) {
        // Fills the same background tint and app icon as the plain onboarding binder, and also
        // sets the large launcher icon.
        AppInfo guideSlide = (AppInfo) target;
        ImageView iconAppBackground = view.findViewById(R.id.iv_background_panel);
        FeatureGate.OnboardingSlide onboardingSlide = (FeatureGate.OnboardingSlide) guideSlide;
        iconAppBackground.setColorFilter(onboardingSlide.getSlideBackgroundColor());
        ImageView iconApp = view.findViewById(R.id.iv_app);
        Drawable appIcon = onboardingSlide.getSlideIcon();
        iconApp.setImageDrawable(appIcon);
        ImageView iconBigAppLogo = view.findViewById(com.ironsource.sdk.mediation.R.id.iv_app_icon);
        Context appContext = onboardingSlide.appContext;
        // The large icon is loaded through the slide's appContext rather than the view's context.
        Drawable appIconBig = ColorResources.Impl.getDrawable(appContext, R.drawable.ic_launcher_big);
        iconBigAppLogo.setImageDrawable(appIconBig);
    }

    @Override
    public final void onTitleButtonClick() {
        switch (kind) {
            case 9: {
                // Kind 9 opens the app lock settings screen.
                Context context = (AppLockMainActivity) target;
                context.startActivity(new Intent(context, AppLockSettingsActivity.class));
                return;
            }
            case 10: {
                BreakInAlertListActivity activity = (BreakInAlertListActivity) target;
                // Kind 10 switches the break-in alert list into selection mode.
                activity.setSelectionMode(true);
                return;
            }
            default: {
                Context context = (AppManagerActivity) target;
                // Any other kind logs the click before opening the backup manager.
                Analytics.getInstance().sendEvent("CLK_AM_BackupManager", new HashMap<>());
                context.startActivity(new Intent(context, AppBackupManagerActivity.class));
                return;
            }
        }
    }

    public final void onItemSelected(int position) {
        Object[] formatArgs = new Object[2];
        PreviewFragment activity = (PreviewFragment) target;
        // Stores the new index first, since the preview request and later actions read
        // currentIndex.
        activity.currentIndex = position;
        int quality = activity.targetQuality;
        Locale locale = LocaleHelper.getAppLocale();
        String pattern = activity.getString(R.string.text_preview_with_count);
        // The title is 1-based: position 0 in a list of 5 photos formats with 1 and 5.
        formatArgs[0] = position + 1;
        formatArgs[1] = activity.items.size();
        String title = String.format(locale, pattern, formatArgs);
        TitleBar.Configure configure = activity.titleBar.getConfigure();
        configure.setTitle(title);
        configure.apply();
        // While the new preview is requested, the screen shows progress, sets both size labels to
        // loading, and blocks compressing and scrolling.
        activity.progressView.setVisibility(View.VISIBLE);
        activity.originalSizeText.setText(activity.getString(com.ironsource.sdk.mediation.R.string.loading));
        activity.compressedSizeText.setText(activity.getString(com.ironsource.sdk.mediation.R.string.loading));
        activity.compressButton.setEnabled(false);
        activity.scrollerView.setIsInteractive(false);
        // Asks the presenter to preview the photo at the selected position.
        activity.presenterDelegate.getPresenter().showPreview((Photo) activity.items.get(position), position, true);
    }

    @Override
    public final void onDone() {
        ((MaxLoadTask) target).listener.onLoadFinished();
    }

    @Override
    public final void invoke(Object t) {
        switch (kind) {
            case 0: {
                // Kind 0 pushes the player's current media metadata to the given listener; any
                // other kind does nothing.
                androidx.media3.common.Player componentListener = (androidx.media3.common.Player) target;
                ((androidx.media3.common.Player.Listener) t).onMediaMetadataChanged(componentListener.getMediaMetadata());
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        AppDiaryActivity.DiaryPagerAdapter adapter = (AppDiaryActivity.DiaryPagerAdapter) target;
        Context context = adapter.context;
        // Tab 0 is labeled today and every other index this year, so the adapter is expected to
        // have two pages.
        tab.setText(i == 0 ? context.getString(com.ironsource.sdk.mediation.R.string.today) : context.getString(R.string.this_year));
    }
}
