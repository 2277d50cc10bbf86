/*
 * Wires app-wide services in a fixed sequence when onCreate runs. First come the app info holder
 * and the update host. Next the ads manager gets its provider and a config naming
 * BackToFrontLandingActivity, and a back-to-front controller is registered for activity lifecycle
 * callbacks and as an app-state listener. Clipboard monitoring starts unless its preference is
 * off, the toolbar starts when ToolbarConfig allows it, and the app change monitor starts. Finally
 * the battery history singleton is created, and the daily diary report is scheduled when the diary
 * is enabled.
 */
package ora.lib.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import adprovider.DefaultAdProvider;
import adsutil.AdsConfig;
import app.AppDelegate;
import app.main.FeatureGate;
import appinfo.AppInfoHolder;
import appmonitor.AppChangeMonitor;
import clipboard.ClipboardController;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.BackToFrontAppOpenAdController;
import com.welvelix.common.appupdate.UpdateController;
import delegate.ApplicationDelegate;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import toolbar.ToolbarConfig;
import toolbar.ToolbarController;

/**
 * The start-up that the library layers expect of the app: the app info the permission guides show,
 * the update host, the ads set-up with the back-to-front controller (no unit ids: ads never show),
 * clipboard monitoring and the notification toolbar when enabled, and the realtime app monitor.
 */
public final class MainAppDelegate implements ApplicationDelegate {
    public final Application application;

    public MainAppDelegate(Application application) {
        this.application = application;
    }

    @Override
    public void onCreate() {
        AppInfoHolder.getInstance().init(new FeatureGate.OnboardingSlide(application));
        UpdateController.getInstance().host = new AppDelegate.UpdateHostCallback(new AppDelegate(application));

        AdsManager adsManager = AdsManager.getInstance();
        adsManager.application = application;
        adsManager.adProvider = new DefaultAdProvider(application);
        AdsConfig adsConfig = new AdsConfig();
        adsConfig.backToFrontActivityClass = BackToFrontLandingActivity.class;
        adsManager.adsConfig = adsConfig;
        BackToFrontAppOpenAdController backToFront = BackToFrontAppOpenAdController.getInstance();
        // The same controller instance goes into both registrations below.
        application.registerActivityLifecycleCallbacks(backToFront);
        AdsAppStateController.getInstance().listeners.add(backToFront);

        SharedPreferences clipboardPrefs = application.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // A missing preference counts as enabled, so monitoring starts on a first run.
        if (clipboardPrefs.getBoolean("clipboard_manager_enabled", true)) {
            ClipboardController.getInstance(application).startMonitoring();
        }
        if (ToolbarConfig.isEnabled(application)) {
            ToolbarController.getInstance(application).start();
        }
        AppChangeMonitor.start(application);
        // Called only to create the singleton during start-up; the returned instance is not kept.
        fp.BatteryHistory.getInstance();
        // Runs on every process start while the diary is enabled, the same call the settings
        // toggle makes when it is turned on.
        if (app.cysarel.CysaRelHelper.isEnabled(application)) {
            diaryreport.CysaRelReportController.getInstance(application).scheduleDailyReport();
        }
    }
}
