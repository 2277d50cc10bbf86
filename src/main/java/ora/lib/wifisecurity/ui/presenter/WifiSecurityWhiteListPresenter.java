/*
 * Runs white-list reads and writes one at a time on a single background thread, then posts each
 * outcome to the main thread for the view. onViewAttached must set controller before any load or
 * change call, since every task reads it. Because the executor has one thread, a load queued after
 * an add sees the added entry.
 */
package ora.lib.wifisecurity.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch3.TaskDispatcher;
import contract.WhiteListPresenterContract;
import contract.WhiteListViewContract;
import model.WifiEntry;
import mvp.BasePresenter;
import whitelist.WhiteListController;

/** Loads, adds and removes trusted Wi-Fi networks off the main thread and shows the outcome. */
public class WifiSecurityWhiteListPresenter extends BasePresenter<WhiteListViewContract> implements WhiteListPresenterContract {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    public WhiteListController controller;

    @Override
    public void onViewAttached(WhiteListViewContract view) {
        controller = WhiteListController.getInstance(view.getContext());
    }

    @Override
    public void onDestroy() {
        // shutdown, unlike shutdownNow, lets queued writes finish; execute calls made after this
        // are rejected.
        executor.shutdown();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void loadWhiteList() {
        if (view != null) {
            view.showLoading();
        }
        executor.execute(() -> {
            List<WifiEntry> entries = controller.whiteListDao.loadAll();
            mainHandler.post(() -> {
                if (view != null) {
                    view.showWhiteList(entries);
                }
            });
        });
    }

    @Override
    public void loadAlternativeWifis() {
        // Queued on the same single thread as the white-list writes, so it runs after any earlier
        // add or remove.
        executor.execute(new TaskDispatcher(this, 19));
    }

    @Override
    public void addToWhiteList(WifiEntry entry) {
        executor.execute(() -> {
            // The entry is stored by SSID, and the view drops it from the alternatives only after
            // the insert returns.
            controller.whiteListDao.insert(entry.ssid);
            mainHandler.post(() -> {
                if (view != null) {
                    view.removeFromAlternativeList(entry);
                }
            });
        });
    }

    @Override
    public void removeFromWhiteList(WifiEntry entry) {
        executor.execute(() -> {
            controller.whiteListDao.delete(entry.ssid);
            mainHandler.post(() -> {
                if (view != null) {
                    view.removeWhiteListItem(entry);
                }
            });
        });
    }
}
