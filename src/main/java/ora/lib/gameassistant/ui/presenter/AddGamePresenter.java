/*
 * Drives an add-game screen: startScan runs a background task that lists installed apps through
 * GameAppProvider, and addGame runs a task that stores one chosen app. Both tasks report back
 * through the listener fields, and each callback re-reads the presenter's view field and does
 * nothing when that field is null. destroy detaches the listeners from both tasks and cancels
 * them.
 */
package ora.lib.gameassistant.ui.presenter;

import android.content.Context;

import contract.AddGamePresenterContract;
import contract.AddGameView;

import logging.Logger;
import core.TaskExecutor;

import java.util.List;

import mvp.BasePresenter;

import ora.lib.gameassistant.model.GameApp;

import provider.GameAppProvider;

import task.AddGameTask;
import task.LoadInstalledAppsTask;

public class AddGamePresenter extends BasePresenter<AddGameView> implements AddGamePresenterContract {
    public static final Logger LOG = Logger.create(AddGamePresenter.class);
    /**
     * Holds only the latest scan task; a second startScan overwrites it, so destroy then cancels
     * just that one.
     */
    public LoadInstalledAppsTask scanTask;
    public AddGameTask addGameTask;
    public final LoadInstalledAppsTask.Listener loadListener = new LoadInstalledAppsTask.Listener() {
        @Override
        public void onLoadStart() {
            LOG.i("==> onLoadStart");
            // Copies the view into a local so the null check and the call both use the same
            // reference.
            AddGameView addView = view;
            if (addView == null) {
                return;
            }
            addView.showLoading();
        }

        @Override
        public void onLoadComplete(final List<GameApp> gameApps) {
            LOG.i("==> onLoadComplete");
            AddGameView addView = view;
            if (addView == null) {
                return;
            }
            addView.showApps(gameApps);
        }
    };
    public final AddGameTask.Listener addListener = new AddGameTask.Listener() {
        @Override
        public void onAddComplete() {
            LOG.i("==> onAddComplete");
            AddGameView addView = view;
            if (addView == null) {
                return;
            }
            addView.showAddCompleted();
        }
    };

    @Override
    public void destroy() {
        // The listener is cleared before cancel(true), so the task no longer holds this
        // presenter's callbacks; nulling the field lets a later destroy skip it.
        if (scanTask != null) {
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
        if (addGameTask != null) {
            addGameTask.listener = null;
            addGameTask.cancel(true);
            addGameTask = null;
        }
    }

    @Override
    public void startScan() {
        AddGameView addView = view;
        if (addView == null) {
            return;
        }
        // The context comes from the view, so a scan can only start while a view is present.
        Context context = addView.getContext();

        scanTask = new LoadInstalledAppsTask();
        scanTask.gameAppProvider = GameAppProvider.getInstance(context);
        scanTask.listener = loadListener;
        // Runs with no parameters; start and result are reported through loadListener.
        TaskExecutor.execute(scanTask, new Void[0]);
    }

    @Override
    public void addGame(GameApp app) {
        AddGameView addView = view;
        if (addView == null) {
            return;
        }
        Context context = addView.getContext();
        addGameTask = new AddGameTask();
        addGameTask.gameAppProvider = GameAppProvider.getInstance(context);
        // The app must be set on the task before execute hands the task off to run.
        addGameTask.app = app;
        addGameTask.listener = addListener;
        TaskExecutor.execute(addGameTask, new Void[0]);

    }
}
