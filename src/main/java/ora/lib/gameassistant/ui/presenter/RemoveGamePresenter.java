/*
 * Presents the remove-games screen: loadApps starts a background load of saved games, and its
 * listener shows a loading state and then the removable list. removeApps starts a task that
 * removes the chosen games and then tells the view it finished. Every callback checks the
 * presenter's view field and skips the update when it is null. destroy detaches the listeners and
 * cancels whichever of the two tasks is held.
 */
package ora.lib.gameassistant.ui.presenter;

import contract.RemoveGamePresenterContract;
import contract.RemoveGameView;

import logging.Logger;
import core.TaskExecutor;

import java.util.ArrayList;
import java.util.HashSet;

import mvp.BasePresenter;

import ora.lib.gameassistant.model.GameApp;

import task.LoadGamesTask;
import task.RemoveGameTask;

public class RemoveGamePresenter extends BasePresenter<RemoveGameView> implements RemoveGamePresenterContract {
    public static final Logger LOG = Logger.create(RemoveGamePresenter.class);

    public LoadGamesTask loadTask;
    public RemoveGameTask removeTask;

    public final LoadGamesTask.Listener loadListener = new LoadGamesTask.Listener() {
        @Override
        public void onLoadStart(String text) {
            LOG.i("==> onLoadStart");
            // Qualified with RemoveGamePresenter.this to reach the outer presenter's view from the
            // anonymous listener.
            RemoveGameView mainView = RemoveGamePresenter.this.view;
            if (mainView == null) {
                return;
            }
            mainView.showLoading();
        }

        @Override
        public void onLoadComplete(final ArrayList<GameApp> gameApps) {
            LOG.i("==> onLoadComplete");
            RemoveGameView mainView = RemoveGamePresenter.this.view;
            if (mainView == null) {
                return;
            }
            mainView.showRemovableGames(gameApps);
        }
    };

    public final RemoveGameTask.Listener removeListener = new RemoveGameTask.Listener() {
        @Override
        public void onRemoveComplete() {
            RemoveGameView mainView = RemoveGamePresenter.this.view;
            if (mainView == null) {
                return;
            }

            mainView.showRemoveComplete();
        }
    };


    @Override
    public void destroy() {
        // Listener cleared first, then the task is cancelled and the field dropped, so a repeated
        // destroy does nothing.
        if (loadTask != null) {
            loadTask.listener = null;
            loadTask.cancel(true);
            loadTask = null;
        }

        if (removeTask != null) {
            removeTask.listener = null;
            removeTask.cancel(true);
            removeTask = null;
        }
    }

    @Override
    public void loadApps() {
        RemoveGameView mainView = view;
        if (mainView == null) {
            return;
        }
        // Replaces any earlier task reference; only the newest load is cancelled by destroy.
        loadTask = new LoadGamesTask(mainView.getContext());
        loadTask.listener = loadListener;
        TaskExecutor.execute(loadTask, new Void[0]);
    }

    @Override
    public void removeApps(HashSet<GameApp> removeApps) {
        RemoveGameView mainView = view;
        if (mainView == null) {
            return;
        }

        // A null or empty selection means nothing to remove, so no task is created.
        if (removeApps == null || removeApps.isEmpty()) {
            return;
        }

        // The selection is copied into a new ArrayList, so edits to the caller's set after this
        // point do not reach the task.
        removeTask = new RemoveGameTask(mainView.getContext(), new ArrayList(removeApps));
        removeTask.listener = removeListener;
        TaskExecutor.execute(removeTask, new Void[0]);
    }
}
