/*
 * Presenter for the break-in alert list whose four view calls each start a new background thread
 * with a runnable that receives this presenter. onBind gets the BreakInAlertManager and creates a
 * Handler on the main looper; onDestroy removes everything posted to that handler.
 */
package ora.lib.applock.ui.presenter;

import alerts.SpeedResultRunnable;

import android.os.Handler;
import android.os.Looper;

import applock.BreakInAlertManager;

import ui.view.CursorView;
import ui.view.ProgressView;

import java.util.HashMap;

import app.player.tasks.TaskRunnable;

import mvp.BasePresenter;

import view.BaseView;

import app.callback.TaskRunnable2;

public class BreakInAlertListPresenter extends BasePresenter implements ProgressView {
    public BreakInAlertManager alertManager;
    public Handler mainHandler;

    @Override
    public final void onDestroy() {
        // Needs onBind to have run first, since mainHandler is only created there.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onBind(BaseView baseView) {
        CursorView cursorView = (CursorView) baseView;
        this.alertManager = BreakInAlertManager.getInstance(cursorView.getContext());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void showProgress() {
        new Thread(new TaskRunnable2(this, 10)).start();
    }

    @Override
    public final void showSummary(HashMap summaryMap) {
        new Thread(new TaskRunnable(15, this, summaryMap)).start();
    }

    @Override
    public final void hideProgress() {
        new Thread(new com.applovin.mediation.nativeAds.adPlacer.a_2(this, 14)).start();
    }

    @Override
    public final void showSpeedResult(int operationType, long processingTime, String speed) {
        // The three arguments are passed unchanged to the runnable, which runs off the main
        // thread.
        new Thread(new SpeedResultRunnable(this, processingTime, speed, operationType)).start();
    }
}
