/*
 * One class serves as several callbacks at once. Which method fires depends on where an instance
 * was registered, and each method casts target to what that callback needs. code only splits the
 * title-button and run paths; the predicate, lock-state, consumer and service-start methods ignore
 * it.
 */
package androidx.core.app;

import android.content.Intent;

import java.util.List;
import java.util.function.Predicate;

import androidx.recyclerview.widget.RecyclerView;

import applockmodel.AppInfo;
import applockmodel.LockedAppEntry;
import appservice.ServiceStarter;
import com.welvelix.common.ui.view.TitleBar;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.applock.ui.presenter.AppLockAppListPresenter;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.junkclean.ui.activity.CleanJunkActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import recyclebin.RecycledImage;
import tasks.LockStateTask;
import ui.view.ClipListView;
import ui.view.ItemListView;

/**
 * App code placed in an AndroidX package: merged listener (target, code). 9: antivirus settings button;
 * 10: app lock list's locked apps loaded; 11: disguise lock items to show; 18: permission status filter;
 * 14: junk clean's deferred completion animation; 21: the recycled screenshot is selected; 22: toolbar service start result.
 */
public final class c_2 implements Predicate<RecycledImage>, TitleBar.ButtonClickListener, LockStateTask.Listener,
        io.reactivex.rxjava3.functions.Consumer, ServiceStarter.Callback, Runnable {
    public final Object target;
    public final int code;

    public c_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public boolean test(RecycledImage image) {
        // Here target is a list row: its item view's context is the recycle bin activity, whose
        // presenter holds the selection.
        ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) ((RecyclerView.ViewHolder) target).itemView.getContext();
        return activity.appStateHolder.getPresenter().isSelected(image);
    }

    @Override
    public void onTitleButtonClick() {
        // Every code but 9 opens the permission status dialog, so target must then be an
        // AppPermissionsActivity.
        if (code == 9) {
            AntivirusMainActivity activity = (AntivirusMainActivity) target;
            activity.startActivity(new Intent(activity, AntivirusSettingsActivity.class));
        } else {
            new AppPermissionsActivity.PermissionStatusDialog().showSafely((AppPermissionsActivity) target, "PermissionStatusDialog");
        }
    }

    @Override
    public void onLockedAppsLoaded(List<AppInfo> lockedApps) {
        ClipListView view = ((AppLockAppListPresenter) target).view;
        // A null view means no screen is attached, and the loaded apps are then dropped.
        if (view != null) {
            view.appendClipList(lockedApps);
        }
    }

    @Override
    public void accept(Object entries) {
        ItemListView view = (ItemListView) ((DisguiseLockPresenter) target).view;
        if (view != null) {
            // Unchecked cast: the emitted value is taken to be a list of locked app entries.
            view.showItems((List<LockedAppEntry>) entries);
        }
    }

    @Override
    public void run() {
        // Codes other than 14 do nothing on this path.
        if (code == 14) {
            ((CleanJunkActivity) target).showTaskCompleteAnimation();
        }
    }

    @Override
    public void onComplete(boolean success) {
        // Only logs the outcome; a failed start is not retried here.
        ServiceStarter.LOG.debug("Toolbar service started: " + success);
    }
}
