/*
 * Runnable whose code selects one of four jobs and the type target must have. The jobs are a long
 * error toast for a virus scan, wiping antivirus data, marking break-in alerts seen, and reposting
 * the toolbar notification. An unknown code throws IllegalArgumentException.
 */
package androidx.emoji2.text;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import antivirus.VirusScanner;
import app.antivirus.db.AntivirusDatabase;
import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;
import ora.lib.toolbar.service.ToolbarService;

/** App code the shrinker placed here: merged runnable, built as new n_2(target, code). */
public final class n_2 implements Runnable {
    public final Object target;
    public final int code;

    public n_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 16: {
                // The toast takes its context from the scanner that owns the callback.
                Toast.makeText(((VirusScanner.ScanCallback) target).outer.context, "Server Corrupted!!", Toast.LENGTH_LONG).show();
                break;
            }
            case 17: {
                // "Clean DB" of the antivirus developer screen: empties the tables of antivirus.db.
                SQLiteDatabase db = AntivirusDatabase.getInstance(((AntivirusDeveloperActivity) target).getApplicationContext()).getWritableDatabase();
                // A null where clause deletes every row while the tables themselves remain.
                db.delete("antivirus_ignore_app", null, null);
                db.delete("antivirus_pattern", null, null);
                break;
            }
            case 18: {
                ((BreakInAlertsAfterUnlockPresenter) target).alertManager.markAlertsSeen();
                break;
            }
            case 20: {
                ToolbarService service = (ToolbarService) target;
                // Posting with an id already in use replaces that notification instead of adding
                // another.
                service.getNotificationManager().notify(180702, service.mNotification);
                break;
            }
            default:
                throw new IllegalArgumentException("No case " + code);
        }
    }
}
