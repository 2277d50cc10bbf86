/*
 * Bridges one captured target object to many unrelated callback interfaces. One class can
 * therefore serve as an animation listener, dialog callback, list-item and title-button handler,
 * media listener event, task continuation, success listener, predicate and mapping function. Each
 * override casts target to the type its callback needs and acts on it, so the adapter must be
 * built with a target that fits the interface it is registered under. Only onItemClick reads kind,
 * to choose between two settings screens; every other method ignores it.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import battery.clean.master.antivirus.ora.R;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import dialog.Base;
import functional.Predicate2;
import com.welvelix.common.ui.thinklist.ThinkItem;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import recyclebin.RecycledImageGroup;
import model.AppUsage;

import androidx.media3.common.util.ListenerSet;

public final class CallbackAdapter implements
        ListenerSet.Event,
        Continuation,
        OnSuccessListener,
        Base.Callback,
        ThinkItem.OnItemClickListener,
        TitleBar.ButtonClickListener,
        Predicate2,
        java.util.function.Function,
        TaskCompleteAnimView.Listener {

    /**
     * Read only by onItemClick. The value 4 selects the break-in alert setting branch, and any
     * other value selects the notification setting branch.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView) {
        final WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) target;
        taskCompleteAnimView.setVisibility(View.INVISIBLE);
        wifiSecurityMainActivity.okIcon.setVisibility(View.VISIBLE);
        // After the finished animation is hidden and the OK icon is shown, the next step is posted
        // 500 ms later. The runnable passes through wrapWithWeakActivity before it is posted.
        wifiSecurityMainActivity.handler.postDelayed(wifiSecurityMainActivity.wrapWithWeakActivity(new ObjectActionRunnable(wifiSecurityMainActivity, 17)), 500);

    }

    @Override
    public final void onConfirmed() {
        final AntivirusMainActivity antivirusMainActivity = (AntivirusMainActivity) target;
        antivirusMainActivity.showResultAnimation();
    }

    @Override
    public final Object apply(Object o) {
        // Maps one map entry to a RecycledImageGroup. The integer key is both stored and formatted
        // into the left_day string, and the value becomes the group's list. For example, an entry
        // 3 -> [a, b] yields a group with 3, the left_day text for 3, and [a, b]. A key that is
        // not an Integer fails the unboxing cast.
        final Context veSingleton = (Context) target;
        Map.Entry ts = (Map.Entry) o;
        String string = veSingleton.getResources().getString(R.string.left_day, ts.getKey());
        return new RecycledImageGroup((int) ts.getKey(), string, (List) ts.getValue());
    }

    @Override
    public final void onItemClick(ThinkItem item, int position, int type) {
        switch (kind) {
            case 4: {
                BreakInAlertSettingActivity breakInAlertSettingActivity = (BreakInAlertSettingActivity) target;
                // Only item type 201 opens the dialog for choosing the allowed entry count; clicks
                // on other items are ignored.
                if (type == 201) {
                    new BreakInAlertSettingActivity.ChooseEntriesAllowedCountDialogFragment().S(breakInAlertSettingActivity, "ChooseEntriesAllowedCountDialogFragment");
                }
                break;
            }
            default: {
                final Context wrap = (NotificationSettingActivity) target;
                // Only item type 99 reacts, starting the toolbar settings screen from this
                // activity.
                if (type == 99) {
                    wrap.startActivity(new Intent(wrap, ToolbarSettingActivity.class));
                }
            }
        }
    }

    @Override
    public final void onTitleButtonClick() {
        final NewsActivity newsActivity = (NewsActivity) target;
        // Forward navigation happens only when the web view has history ahead; otherwise the click
        // does nothing.
        if (newsActivity.webView.canGoForward()) {
            newsActivity.webView.goForward();
        }
    }

    @Override
    public final void invoke(Object o) {
        // Target is the metadata to announce, and each listener passed in receives it through
        // onMediaMetadataChanged.
        final androidx.media3.common.MediaMetadata format = (androidx.media3.common.MediaMetadata) target;
        ((androidx.media3.common.Player.Listener) o).onMediaMetadataChanged(format);
    }

    @Override
    public final void onSuccess(Object o) {
        com.vungle.ads.internal.platform.a_2.b((com.vungle.ads.internal.platform.a_2) target, (AppSetIdInfo) o);
    }

    @Override
    public final boolean test(Object o) {
        // Keeps an app usage record only when its package name is absent from the target set,
        // which filters out excluded packages.
        final java.util.Set excludedApps = (java.util.Set) target;
        AppUsage appUsage = (AppUsage) o;
        return !excludedApps.contains(appUsage.packageName);
    }

    @Override
    public final Object then(Task it) {
        // The task's outcome and result are ignored. Any completion counts the latch down once, so
        // a thread waiting on it can proceed once the count reaches zero, and null is returned as
        // the continuation value.
        final CountDownLatch countDownLatch = (CountDownLatch) target;
        countDownLatch.countDown();
        return null;
    }
}
