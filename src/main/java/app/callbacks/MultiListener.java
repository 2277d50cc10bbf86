/*
 * Implements several unrelated listener interfaces in one class. Each method casts owner to the
 * one type it serves, so an instance works only through the interface matching the object it was
 * built with; any other method throws ClassCastException. accept feeds a list to the disguise-lock
 * view, and onItemClick resets app-lock state. invoke reports a player's last playback state to a
 * player listener, and onClick opens photo compression from a recommendation card and logs the
 * click.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import ora.battery.ui.view.HomeFeaturesView;
import ora.lib.applock.service.AppLockMonitorService;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.photocompress.ui.activity.PhotoCompressWelcomeActivity;

import app.antivirus.adapter.AppAddAdapter;
import app.ui.compat.ActionRunnable;
import applock.LockManager;
import adapters.ServiceCallback;
import utils.CollectionUtils;
import lantevik.GameAddAdapter;
import appservice.ServiceStarter;
import com.welvelix.common.ui.thinklist.ThinkItem;
import lockconfig.LockSettings;
import ui.view.ItemListView;
import logging.Logger2;
import recommend.CardClickListener;
import recommend.RecommendCard;
import io.reactivex.rxjava3.functions.Consumer;
import analytics.Analytics;

import mediautil.ListenerSet;

public final class MultiListener implements ListenerSet.Event, Consumer, HomeFeaturesView.FeatureListener, AppAddAdapter.OnAppAddListener, ThinkItem.OnItemClickListener, CardClickListener, GameAddAdapter.AddGameListener {
    public final Object owner;

    public MultiListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        // Acts only while the presenter still has a view attached.
        DisguiseLockPresenter presenter = (DisguiseLockPresenter) this.owner;
        List list = (List) obj;
        logging.Logger logger = DisguiseLockPresenter.log;
        ItemListView lockView = (ItemListView) presenter.view;
        if (lockView != null) {
            // A non-empty list marks disguise lock as initialized and enabled and is appended to
            // the view; an empty list goes to showItems instead.
            if (!CollectionUtils.isEmpty(list)) {
                SharedPreferences sharedPreferences = lockView.getContext().getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("is_disguise_lock_inited", true);
                    editor.apply();
                }
                LockSettings.getInstance(lockView.getContext()).setDisguiseLockEnabled(true);
                lockView.appendItems(list);
                return;
            }
            lockView.showItems(list);
        }
    }

    @Override
    public final void onItemClick(ThinkItem thinkItem, int i, int i10) {
        Context context = (AppLockDeveloperActivity) this.owner;
        int itemId = AppLockDeveloperActivity.DEFAULT_VALUE;
        context.getClass();
        // Only i10 equal to 1 triggers the reset; every other value is ignored.
        if (i10 == 1) {
            LockManager.getInstance(context).setLockEnabled(false);
            LockManager appLockManager = LockManager.getInstance(context);
            appLockManager.getClass();
            Context appContext;
            // Stops lock monitoring by sending a stop_monitor intent to the monitor service
            // through ServiceStarter.
            Intent intent = new Intent(appContext = appLockManager.context, AppLockMonitorService.class);
            intent.setAction("stop_monitor");
            ServiceStarter.get(appContext).start(intent, false, false, new ServiceCallback());
            // Clearing the inited flag together with the settings below returns app lock to lock
            // type 1, with no pattern, PIN or security question.
            SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("inited", false);
                editor.apply();
            }
            LockSettings lockSettings = LockSettings.getInstance(context);
            lockSettings.setLockEnabled(false);
            lockSettings.setLockType(1);
            lockSettings.setPattern(null);
            lockSettings.setPin(null);
            lockSettings.setSecurityQuestion(null, null);
            // ActionRunnable kind 13 runs on its own thread, so the toast is shown without waiting
            // for it to finish.
            new Thread(new ActionRunnable(context, 13)).start();
            Toast.makeText(context, "Cleared!", 0).show();
        }
    }

    @Override
    public final void invoke(Object obj) {
        // As a ListenerSet event, this hands the player's last reported state to each listener it
        // is invoked for.
        PlayerImpl player = (PlayerImpl) this.owner;
        ((androidx.media3.common.Player.Listener) obj).onPlaybackStateChanged(player.lastReportedState);
    }

    @Override
    public final void onClick(View view) {
        RecommendCard card = (RecommendCard) this.owner;
        Logger2 logger = RecommendCard.LOG;
        card.getClass();
        Context context;
        Intent intent = new Intent(context = card.context, PhotoCompressWelcomeActivity.class);
        // Starting an activity from a non-Activity context requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
        // The click is logged with the card's source name under from and photo_compress under to.
        Analytics tracker = Analytics.getInstance();
        HashMap map = new HashMap<>();
        map.put("from", RecommendCard.sourceName(card.source));
        map.put("to", "photo_compress");
        tracker.sendEvent("CLK_RecommendedFeature", map);
    }
}
