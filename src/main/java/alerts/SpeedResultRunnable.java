package alerts;

import android.database.Cursor;

import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ui.view.CursorView;

/**
 * Deletes one break-in alert (row id and photo) off the main thread, then hands the list's new
 * cursor to the view for the removed position.
 */
public final class SpeedResultRunnable implements Runnable {
    public final BreakInAlertListPresenter presenter;
    public final long alertId;
    public final String photoPath;
    public final int position;

    public SpeedResultRunnable(BreakInAlertListPresenter presenter, long alertId, String photoPath, int position) {
        this.presenter = presenter;
        this.alertId = alertId;
        this.photoPath = photoPath;
        this.position = position;
    }

    @Override
    public void run() {
        if (!presenter.alertManager.deleteAlert(alertId, photoPath)) {
            return;
        }
        Cursor cursor = presenter.alertManager.queryAlerts();
        presenter.mainHandler.post(() -> {
            CursorView view = (CursorView) presenter.view;
            if (view != null) {
                view.updateCursorItem(cursor, position);
            } else {
                cursor.close();
            }
        });
    }
}
