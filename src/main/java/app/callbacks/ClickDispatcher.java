/*
 * Another single-target adapter: one captured object is cast, per callback, to the type that
 * callback needs. This lets one class act as a dialog callback, Rx consumer, list-item and
 * title-button handler, media listener event and critical section. kind chooses between two
 * behaviours in accept, onTitleButtonClick and invoke, and the other callbacks ignore it. The
 * target's type must match whichever branch kind selects, or the cast fails when the callback
 * fires.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import dialog.Base;
import com.welvelix.common.ui.thinklist.ThinkItem;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanSettingActivity;
import ora.lib.videocompress.service.VideoCompressService;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;
import sync.SynchronizationGuard;
import ui.view.ItemListView;
import utils.CollectionUtils;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class ClickDispatcher implements
        ListenerSet.Event,
        SynchronizationGuard.CriticalSection,
        Base.Callback,
        io.reactivex.rxjava3.functions.Consumer,
        TitleBar.ButtonClickListener,
        ThinkItem.OnItemClickListener {

    /**
     * 5 picks the presenter branch in accept, 6 the back-navigation branch in onTitleButtonClick,
     * and 0 the tracks branch in invoke. Any other value takes each method's default branch.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConfirmed() {
        ((AntivirusAppsActivity) target).startScan();
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {

            case 5: {
                final DisguiseLockPresenter disguiseLockPresenter = (DisguiseLockPresenter) target;
                List isToUninstall = (List) o;
                ItemListView view = (ItemListView) disguiseLockPresenter.view;
                // Items are shown only when the presenter's view is non-null and the list has
                // entries, so a null or empty result leaves the view unchanged.
                if (view != null && !CollectionUtils.isEmpty(isToUninstall)) {
                    view.showItems(isToUninstall);
                }
                break;
            }

            default: {
                Messenger messenger = (Messenger) target;
                Integer progress = (Integer) o;
                // Default branch: the emitted Integer is a progress value, relayed to the
                // Messenger held as target.
                VideoCompressService.sendProgress(messenger, progress);
                break;
            }
        }
    }

    @Override
    public final void onItemClick(ThinkItem item, int position, int type) {
        WhatsAppCleanerDeveloperActivity activity = (WhatsAppCleanerDeveloperActivity) target;
        if (type == 1) {
            // Item type 1 starts the work on a new thread, so it runs off the thread delivering
            // the click; other item types are ignored.
            new Thread(new androidx.activity.e_2(activity, 9)).start();
        }
    }

    @Override
    public final Object execute() {
        // Runs as the guarded body of a critical section and returns the store's metrics as
        // loaded.
        return ((eventstore.SqliteEventStore) target).loadMetrics();
    }

    @Override
    public final void onTitleButtonClick() {
        switch (kind) {

            case 6: {
                final NewsActivity newsActivity = (NewsActivity) target;
                // Goes back only when the web view has back history; otherwise the button does
                // nothing.
                if (newsActivity.webView.canGoBack()) {
                    newsActivity.webView.goBack();
                    break;
                }
                break;
            }

            default: {
                final Context context = (NotificationCleanMainActivity) target;
                context.startActivity(new Intent(context, NotificationCleanSettingActivity.class));
                break;
            }
        }
    }

    @Override
    public final void invoke(Object o) {
        switch (kind) {

            case 0: {
                final Player state = (Player) target;
                Player.Listener listener = (Player.Listener) o;
                // The player's current tracks are read at dispatch time, separately for each
                // listener, so each listener sees the tracks as they are when it is called.
                listener.onTracksChanged(state.getCurrentTracks());
                break;
            }

            default: {
                final DeviceInfo info = (DeviceInfo) target;
                Player.Listener listener = (Player.Listener) o;
                listener.onDeviceInfoChanged(info);
                break;
            }
        }
    }
}
