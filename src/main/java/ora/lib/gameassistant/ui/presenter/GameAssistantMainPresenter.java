/*
 * Presents the main game list: loadApps runs a background load of saved games and passes the
 * result to the view, onGameStarted runs a task for the launched app, and removeApps runs a task
 * that removes a set of games. Each task is kept in a field and gets its listener before it runs.
 * The load listener shows results only while the view field is non-null, while the other two tasks
 * report to the pageSize and refreshHandler objects. destroy clears the listeners and cancels all
 * three tasks.
 */
package ora.lib.gameassistant.ui.presenter;

import androidx.recyclerview.widget.f_2;

import adapters.ApiCallbackAdapter;

import callbacks.RemoveGameCallback;

import contract.GameAssistantMainPresenterContract;
import contract.GameAssistantMainView;

import logging.Logger;
import core.TaskExecutor;

import java.util.ArrayList;
import java.util.HashSet;

import mvp.BasePresenter;

import ora.lib.gameassistant.model.GameApp;

import task.LoadGamesTask;
import task.RemoveGameTask;
import task.UninstallGameTask;

public class GameAssistantMainPresenter extends BasePresenter<GameAssistantMainView> implements GameAssistantMainPresenterContract {


    public LoadGamesTask loadAppsTask;
    public RemoveGameTask removeTask;
    public UninstallGameTask loadCacheTask;

    public final LoadGamesTask.Listener loadListener = new LoadGamesTask.Listener() {
        @Override
        public void onLoadStart(String text) {
            f_2.e("==> onLoadStart: ", text, LOG);
        }

        @Override
        public void onLoadComplete(ArrayList<GameApp> gameApps) {
            LOG.i("==> onLoadComplete");
            // Reads the outer presenter's view from inside the anonymous listener; when it is null
            // the loaded list is discarded.
            GameAssistantMainView mainView = GameAssistantMainPresenter.this.view;
            if (mainView == null) {
                return;
            }
            mainView.showGameApps(gameApps);
        }
    };

    /**
     * Listener object handed to the task started in onGameStarted.
     */
    public final ApiCallbackAdapter pageSize = new ApiCallbackAdapter(10);


    /**
     * Listener object handed to the removal task; it is built with this presenter.
     */
    public final RemoveGameCallback refreshHandler = new RemoveGameCallback(this, 9);

    public static final Logger LOG = Logger.create(GameAssistantMainPresenter.class);
    @Override
    public void destroy() {
        // Each task is detached from its listener, cancelled and dropped; a null field means that
        // task was never started or was already destroyed.
        if (loadAppsTask != null) {
            loadAppsTask.listener = null;
            loadAppsTask.cancel(true);
            loadAppsTask = null;
        }
        if (loadCacheTask != null) {
            loadCacheTask.listener = null;
            loadCacheTask.cancel(true);
            loadCacheTask = null;
        }
        if (removeTask != null) {
            removeTask.listener = null;
            removeTask.cancel(true);
            removeTask = null;
        }
    }


    @Override
    public void loadApps() {
        GameAssistantMainView mainView = view;
        if (mainView == null) {
            return;
        }
        // A new task replaces any earlier one in the field, so destroy cancels only the most
        // recent load.
        loadAppsTask = new LoadGamesTask(mainView.getContext());
        loadAppsTask.listener = loadListener;
        TaskExecutor.execute(loadAppsTask, new Void[0]);
    }


    @Override
    public void onGameStarted(GameApp app) {
        GameAssistantMainView mainView = view;
        if (mainView == null) {
            return;
        }
        // Built with the view's context and the started app, and stored in loadCacheTask so
        // destroy can cancel it.
        loadCacheTask = new UninstallGameTask(mainView.getContext(), app);
        loadCacheTask.listener = pageSize;
        TaskExecutor.execute(loadCacheTask, new Void[0]);
    }

    @Override
    public void removeApps(HashSet<GameApp> removeApps) {
        GameAssistantMainView mainView = view;
        if (mainView == null) {
            return;
        }

        // A null or empty set returns before any task is made, and removeTask keeps its previous
        // value.
        if (removeApps == null || removeApps.isEmpty()) {
            return;
        }

        // The set is copied into a new ArrayList, so later changes to the caller's set do not
        // reach the task.
        removeTask = new RemoveGameTask(mainView.getContext(), new ArrayList(removeApps));
        removeTask.listener = refreshHandler;
        TaskExecutor.execute(removeTask, new Void[0]);
    }


}
