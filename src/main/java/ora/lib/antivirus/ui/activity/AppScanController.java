/*
 * Single process-wide instance that scans one package off the main thread and delivers the result
 * to whichever listener is attached. scanApp reports the start right away and runs the engine on a
 * new thread against the loaded virus pattern. It then posts the result back to the main thread.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import battery.clean.master.antivirus.ora.R;

import app.antivirus.VirusPatternUpdater;
import ora.lib.common.avengine.AvEngine;
import ora.lib.common.avengine.model.ScanResult;

/** Scans one app with the local engine off the main thread for the attached single-app screen. */
public final class AppScanController {
    public interface Listener {
        Context getContext();

        void onAppScanStarted(String packageName);

        void onAppScanned(ScanResult result);
    }

    private static final AppScanController INSTANCE = new AppScanController();
    private final Handler handler = new Handler(Looper.getMainLooper());
    public Listener listener;

    public static AppScanController getInstance() {
        return INSTANCE;
    }

    public void scanApp(String packageName) {
        Listener listener = this.listener;
        if (listener == null) {
            return;
        }
        // The application context is used so the worker thread holds no reference to the screen.
        Context context = listener.getContext().getApplicationContext();
        listener.onAppScanStarted(packageName);
        new Thread(() -> {
            ScanResult result = AvEngine.scanApp(context, packageName, VirusPatternUpdater.getInstance(context).loadPattern());
            // A score above 6 counts as a detection and gets a readable description: a score of 7
            // gets one, a score of 6 does not.
            if (result.score > 6) {
                result.description = context.getString(R.string.desc_app_virus_detected, result.displayName, result.virusName);
            }
            handler.post(() -> {
                // Delivered only if the same listener is still attached. A screen that detached or
                // was replaced during the scan gets nothing.
                if (this.listener == listener) {
                    listener.onAppScanned(result);
                }
            });
        }, "AppScan").start();
    }
}
