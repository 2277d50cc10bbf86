/*
 * Sets up the application process before any other component runs. attachBaseContext installs
 * secondary dex files when the VM cannot load them itself, creates the shared
 * ApplicationDelegateManager and registers a long run of classes with Logger2. onCreate reads the
 * manager that attachBaseContext stored in delegateManager, so it depends on that order, which
 * Android keeps for an Application. onCreate then sets up StrictMode or crash reporting, the
 * default EventBus, the log system and its level, and resolves the current process name. Only when
 * that name equals the package name does it start the registered delegates; getAppLocale builds a
 * Locale from a stored language string.
 */
package ora.battery;

import adunits.NativeAdController;
import adunits.RewardedAdController;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.s_2;

import app.main.AppPrefs;

import billing.BillingHelper;

import com.velvotra.core.PendingPresenters;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import commonutil.AndroidUtils;
import commonutil.AppContext;
import commonutil.ConfigStore;
import commonutil.Formatter;

import app.config.AppConfig;

import core.ActivityTracker;
import core.AppCallbackHolder;
import core.BaseApplication;
import logging.Logger2;

import debugconfig.AdsTestDefaults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.EventBusException;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import eventindex.AppEventBusIndex;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import junkclean.JunkCleaner;

import junkscan.ApkFileScanner;

import locale.LocaleHelper;

import multidex.MultiDexInstaller;

import ora.battery.ui.presenter.HomePresenter;
import ora.battery.ui.presenter.MainPresenter;
import ora.battery.ui.presenter.ToolkitPresenter;
import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import ora.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.application.ApplicationDelegateManager;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.business.lockingscreen.FingerprintActivity;
import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.service.AppLockMonitorService;
import ora.lib.applock.service.CleanLockedAppDBJobIntentService;
import ora.lib.applock.ui.activity.ChooseLockPatternActivity;
import ora.lib.applock.ui.activity.ChooseLockPinActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.applock.ui.view.PatternLockViewFixed;
import ora.lib.appmanager.ui.presenter.AppManagerPresenter;
import ora.lib.bigfiles.ui.presenter.ScanBigFilesPresenter;
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import ora.lib.common.utils.ShortcutUtil;
import ora.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;
import ora.lib.emptyfolder.ui.presenter.EmptyFolderMainPresenter;
import ora.lib.gameassistant.ui.activity.RemoveGameActivity;
import ora.lib.gameassistant.ui.presenter.AddGamePresenter;
import ora.lib.gameassistant.ui.presenter.GameAssistantMainPresenter;
import ora.lib.gameassistant.ui.presenter.RemoveGamePresenter;
import ora.lib.junkclean.service.CleanPackageToNameDBJobIntentService;
import ora.lib.junkclean.ui.presenter.JunkCleanDeveloperPresenter;
import ora.lib.junkclean.ui.presenter.PrepareScanJunkPresenter;
import ora.lib.junkclean.ui.presenter.ScanJunkPresenter;
import ora.lib.main.service.AppNotificationListenerService;
import ora.lib.main.ui.presenter.SettingsPresenter;
import ora.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import ora.lib.notificationclean.service.SyncNCConfigJobIntentService;
import ora.lib.notificationclean.ui.activity.NotificationCleanGuideActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanSettingActivity;
import ora.lib.notificationclean.ui.presenter.NotificationCleanMainPresenter;
import ora.lib.notificationclean.ui.presenter.NotificationCleanSettingPresenter;
import ora.lib.securebrowser.service.ClearWebBrowserHistoriesService;
import ora.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;
import ora.lib.securebrowser.ui.presenter.WebBrowserPresenter;
import ora.lib.securebrowser.ui.view.BrowserBottomBar;
import ora.lib.similarphoto.service.CleanPhotoRecycleBinJobIntentService;
import ora.lib.similarphoto.ui.activity.SimilarPhotoImageViewActivity;
import ora.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;
import ora.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerDeveloperActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import ora.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;
import ora.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;
import ora.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;

import app.permission.vendor.MiuiPermissionHelper;
import permission.PermissionGuideHelper;

/**
 * Every override here is final, so subclasses cannot reorder or skip the startup steps; startup
 * work is split between the two lifecycle callbacks below.
 */
public class MainApplication extends BaseApplication {

    /**
     * Set once in attachBaseContext to the process-wide ApplicationDelegateManager singleton.
     * onCreate dereferences it without a null check, so it must be assigned before onCreate runs.
     */
    public ApplicationDelegateManager delegateManager;

    /**
     * Reads a saved language string from private SharedPreferences and hands it to LocaleHelper.
     * When the preferences object is null or the key is absent, the argument passed on is null, so
     * LocaleHelper decides what a missing preference yields.
     */
    @Override
    public final Locale getAppLocale(Context context) {
        SharedPreferences p = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The null default keeps "no saved language" distinct from any stored value instead of
        // substituting a fallback here.
        String lang = p != null ? p.getString("", (String) null) : null;
        return LocaleHelper.toLocale(lang);
    }

    /**
     * Runs before onCreate. It must finish dex installation before classes from secondary dex
     * files are touched, then it builds the delegate manager that onCreate relies on.
     */
    @Override
    public final void attachBaseContext(Context base) {
        // The base context has to be attached first, because getApplicationInfo below reads
        // through it.
        super.attachBaseContext(base);
        HashSet installedApks = MultiDexInstaller.installedApks;
        Log.i("", "");
        // Install secondary dex files unless the VM already supports them
        multidexInstall: {
            // A VM that already loads multiple dex files needs no install step, so this branch
            // only logs.
            if (MultiDexInstaller.vmMultidexCapable) {
                Log.i("", "");
            } else {
                try {
                    ApplicationInfo applicationInfo;
                    // A RuntimeException from getApplicationInfo is treated like a missing result,
                    // so the case is logged instead of crashing at this point.
                    try {
                        applicationInfo = getApplicationInfo();
                    } catch (RuntimeException e) {
                        Log.w("", "", e);
                        applicationInfo = null;
                    }
                    // Without ApplicationInfo there is no source or data directory to pass on, so
                    // the labelled break skips installation and startup continues.
                    if (applicationInfo == null) {
                        Log.i("", "");
                        break multidexInstall;
                    }
                    // Uses the APK path as the source of the secondary dex files and the app data
                    // directory as the place to extract them.
                    MultiDexInstaller.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                } catch (Exception e) {
                    Log.e("", "", e);
                    // Any failure during installation is rethrown unchecked, which stops app
                    // startup. Continuing would only fail later when a class from a missing dex
                    // file is loaded.
                    throw new RuntimeException("" + e.getMessage() + "");
                }
                Log.i("", "");
            }
        }
        // Each registerClassName call hands Logger2 a class together with a name string. All of
        // these calls run here, before onCreate, so the registrations exist before onCreate's work
        // begins.
        Logger2.registerClassName(MainPresenter.class, "");
        Logger2.registerClassName(ToolkitPresenter.class, "");
        Logger2.registerClassName(HomePresenter.class, "");
        // The config carries a Boolean flag and a BillingHelper into the delegate manager.
        // onCreate later reads its eventBusIndex field.
        AppConfig appConfig = new AppConfig(Boolean.FALSE, new BillingHelper());
        // Double-checked locking. The unsynchronized check avoids taking the lock once the
        // singleton exists, and the second check inside the lock stops two threads that both saw
        // null from each creating an instance. Only the first call's application and config are
        // used.
        if (ApplicationDelegateManager.instance == null) {
            synchronized (ApplicationDelegateManager.class) {
                if (ApplicationDelegateManager.instance == null) {
                    ApplicationDelegateManager.instance = new ApplicationDelegateManager(this, appConfig);
                }
            }
        }
        // Keeps a direct reference so onCreate reads the same instance without touching the static
        // field again.
        delegateManager = ApplicationDelegateManager.instance;
        // Further Logger2 registrations follow in the same pattern; their order does not affect
        // the result because each call is independent.
        Logger2.registerClassName(ActivityTracker.class, "");
        Logger2.registerClassName(AppCallbackHolder.class, "");
        Logger2.registerClassName(AndroidUtils.class, "");
        Logger2.registerClassName(Formatter.class, "");
        Logger2.registerClassName(commonutil.FileUtil.class, "");
        Logger2.registerClassName(PermissionGuideHelper.class, "");
        Logger2.registerClassName(MiuiPermissionHelper.class, "");
        Logger2.registerClassName(RuntimePermissionRequestActivity.class, "");
        Logger2.registerClassName(permission.PermissionHelper.class, "");
        Logger2.registerClassName(com.velvotra.core.AdsManager.class, "");
        Logger2.registerClassName(PendingPresenters.class, "");
        Logger2.registerClassName(admax.MaxAdProvider.class, "");
        Logger2.registerClassName(v4.AdProviderHelper.class, "");
        Logger2.registerClassName(adunits.InterstitialAdController.class, "");
        Logger2.registerClassName(RewardedAdController.class, "");
        Logger2.registerClassName(NativeAdController.class, "");
        Logger2.registerClassName(adunits.AppOpenAdController.class, "");
        Logger2.registerClassName(adunits.BannerAdController.class, "");
        Logger2.registerClassName(network.speed.NetworkSpeedTester.class, "");
        Logger2.registerClassName(featureconfig.FeatureConfigHelper.class, "");
        Logger2.registerClassName(analytics.AnalyticsHelper.class, "");
        Logger2.registerClassName(CleanPackageToNameDBJobIntentService.class, "");
        Logger2.registerClassName(ScanJunkPresenter.class, "");
        Logger2.registerClassName(PrepareScanJunkPresenter.class, "");
        Logger2.registerClassName(JunkCleanDeveloperPresenter.class, "");
        Logger2.registerClassName(model.JunkItem.class, "");
        Logger2.registerClassName(junkclean.JunkCleanController.class, "");
        Logger2.registerClassName(junkclean.JunkScanEngine.class, "");
        Logger2.registerClassName(junkclean.JunkCleanConfig.class, "");
        Logger2.registerClassName(junkscan.CacheJunkScanner.class, "");
        Logger2.registerClassName(junkscan.ResidualFileScanner.class, "");
        Logger2.registerClassName(junkscan.AdJunkScanner.class, "");
        Logger2.registerClassName(ApkFileScanner.class, "");
        Logger2.registerClassName(junkscan.TempFileScanner.class, "");
        Logger2.registerClassName(JunkCleaner.class, "");
        Logger2.registerClassName(junkclean.JunkScanTask.class, "");
        Logger2.registerClassName(junkclean.JunkCleanTask.class, "");
        Logger2.registerClassName(junkapps.AppCacheScanTask.class, "");
        Logger2.registerClassName(junkapps.AppNameScanTask.class, "");
        Logger2.registerClassName(junkapps.AppJunkScanTask.class, "");
        Logger2.registerClassName(junkclean.JunkCleanHelper.class, "");
        Logger2.registerClassName(junkclean.JunkCleanPreferences.class, "");
        Logger2.registerClassName(junkdb.PackageNameDao.class, "");
        Logger2.registerClassName(DuplicateFilesMainPresenter.class, "");
        Logger2.registerClassName(duplicatefiles.DuplicateFileFinder.class, "");
        Logger2.registerClassName(duplicatemodel.DuplicateFileGroup.class, "");
        Logger2.registerClassName(app.calvaria.CalvaRiaCache.class, "");
        Logger2.registerClassName(app.lock.LockScreenHelper.class, "");
        Logger2.registerClassName(appmanager.AppListFragment.class, "");
        Logger2.registerClassName(AppManagerPresenter.class, "");
        Logger2.registerClassName(appmanager.AppSizeLoader.class, "");
        Logger2.registerClassName(appmanager.AppUninstallController.class, "");
        Logger2.registerClassName(appmodel.AppUsageLoader.class, "");
        Logger2.registerClassName(batteryinfo.BatteryInfo.class, "");
        Logger2.registerClassName(recyclebin.RecycledFileDao.class, "");
        Logger2.registerClassName(CleanFileRecycleBinJobIntentService.class, "");
        Logger2.registerClassName(WhatsAppCleanerDeveloperActivity.class, "");
        Logger2.registerClassName(WhatsAppCleanerJunkMessageActivity.class, "");
        Logger2.registerClassName(WhatsAppCleanerJunkMessagePresenter.class, "");
        Logger2.registerClassName(FileRecycleBinPresenter.class, "");
        Logger2.registerClassName(whatsappclean.WhatsAppFileScanner.class, "");
        Logger2.registerClassName(whatsappclean.WhatsAppJunkCleaner.class, "");
        Logger2.registerClassName(whatsappmodel.WhatsAppFileGroup.class, "");
        Logger2.registerClassName(whatsappdb.WhatsAppRecycleBinDao.class, "");
        Logger2.registerClassName(whatsappmodel.WhatsAppJunkMessage.class, "");
        Logger2.registerClassName(delegate.AppDelegateHelper.class, "");
        Logger2.registerClassName(batterysaver.BatterySaverController.class, "");
        Logger2.registerClassName(app.common.util.FormatHelper.class, "");
        Logger2.registerClassName(base.Base.class, "");
        Logger2.registerClassName(baseui.BaseActivityHelper.class, "");
        Logger2.registerClassName(app.main.MediaFileScanner.class, "");
        Logger2.registerClassName(batterycharge.ChargeMonitor.class, "");
        Logger2.registerClassName(batterycharge.ChargeRecord.class, "");
        Logger2.registerClassName(batteryhealth.BatteryHealthChecker.class, "");
        Logger2.registerClassName(batteryusage.BatteryUsageTracker.class, "");
        Logger2.registerClassName(chargingreport.ChargingReportHelper.class, "");
        Logger2.registerClassName(batteryalerts.BatteryAlertController.class, "");
        Logger2.registerClassName(batteryalerts.BatteryAlertConfig.class, "");
        Logger2.registerClassName(app.main.FeatureRouter.class, "");
        Logger2.registerClassName(app.main.StringDecryptor.class, "");
        Logger2.registerClassName(batterymonitor.BatteryStatusMonitor.class, "");
        Logger2.registerClassName(batterynotification.BatteryNotificationHelper.class, "");
        Logger2.registerClassName(debugconfig.DebugSettings.class, "");
        Logger2.registerClassName(ShortcutUtil.class, "");
        Logger2.registerClassName(AdsTestDefaults.class, "");
        Logger2.registerClassName(debugconfig.DebugPreferences.class, "");
        Logger2.registerClassName(app.main.RecycleBinDirs.class, "");
        Logger2.registerClassName(app.camera.flash.FlashlightController.class, "");
        Logger2.registerClassName(app.camera.flash.CameraLogHolder.class, "");
        Logger2.registerClassName(storage.StorageScanner.class, "");
        Logger2.registerClassName(storage.StorageStatsProvider.class, "");
        Logger2.registerClassName(NetworkTrafficMainPresenter.class, "");
        Logger2.registerClassName(networktraffic.TrafficStatsLoader.class, "");
        Logger2.registerClassName(networkusage.NetworkUsageHelper.class, "");
        Logger2.registerClassName(bigfiles.BigFileScanner.class, "");
        Logger2.registerClassName(bigfiles.BigFileFilter.class, "");
        Logger2.registerClassName(ScanBigFilesPresenter.class, "");
        Logger2.registerClassName(cpucooler.CpuTemperatureReader.class, "");
        Logger2.registerClassName(cpucooler.CpuCoolerController.class, "");
        Logger2.registerClassName(cpuusage.CpuUsageMonitor.class, "");
        Logger2.registerClassName(phoneboost.MemoryBoostController.class, "");
        Logger2.registerClassName(phoneboost.RunningAppScanner.class, "");
        Logger2.registerClassName(CleanPhotoRecycleBinJobIntentService.class, "");
        Logger2.registerClassName(photorecyclebin.PhotoRecycleBinDao.class, "");
        Logger2.registerClassName(SimilarPhotoImageViewActivity.class, "");
        Logger2.registerClassName(PhotoRecycleBinPresenter.class, "");
        Logger2.registerClassName(SimilarPhotoMainPresenter.class, "");
        Logger2.registerClassName(similarphoto.SimilarPhotoFinder.class, "");
        Logger2.registerClassName(similarphoto.PhotoHashCalculator.class, "");
        Logger2.registerClassName(compressor.PhotoCompressor.class, "");
        Logger2.registerClassName(photomodel.PhotoGroupModel.class, "");
        Logger2.registerClassName(AntivirusAppsPresenter.class, "");
        Logger2.registerClassName(AntivirusMainPresenter.class, "");
        Logger2.registerClassName(AntivirusIgnoreListMainPresenter.class, "");
        Logger2.registerClassName(app.antivirus.adapter.ThreatScanResultAdapter.class, "");
        Logger2.registerClassName(antivirus.AppInstallChecker.class, "");
        Logger2.registerClassName(antivirus.AntivirusIgnoreManager.class, "");
        Logger2.registerClassName(antivirus.VirusScanner.class, "");
        Logger2.registerClassName(antivirusdb.IgnoredAppDao.class, "");
        Logger2.registerClassName(RemoveGameActivity.class, "");
        Logger2.registerClassName(AddGamePresenter.class, "");
        Logger2.registerClassName(GameAssistantMainPresenter.class, "");
        Logger2.registerClassName(RemoveGamePresenter.class, "");
        Logger2.registerClassName(gameassistant.GameAppScanner.class, "");
        Logger2.registerClassName(gamemodel.GameAppDao.class, "");
        Logger2.registerClassName(ora.lib.gameassistant.model.GameApp.class, "");
        Logger2.registerClassName(SyncNCConfigJobIntentService.class, "");
        Logger2.registerClassName(app.telsara.NotificationCleaner.class, "");
        Logger2.registerClassName(notification.store.NotificationManageDao.class, "");
        Logger2.registerClassName(NotificationCleanGuideActivity.class, "");
        Logger2.registerClassName(NotificationCleanSettingActivity.class, "");
        Logger2.registerClassName(NotificationCleanSettingPresenter.class, "");
        Logger2.registerClassName(NotificationCleanMainPresenter.class, "");
        Logger2.registerClassName(notificationcleanui.NotificationListAdapter.class, "");
        Logger2.registerClassName(cleaner.Cleaner.class, "");
        Logger2.registerClassName(notificationconfig.TelsaRaConfig.class, "");
        Logger2.registerClassName(notificationconfig.NotificationBlockRules.class, "");
        Logger2.registerClassName(notificationcore.TelsaRaController.class, "");
        Logger2.registerClassName(CleanLockedAppDBJobIntentService.class, "");
        Logger2.registerClassName(AppLockMonitorService.class, "");
        Logger2.registerClassName(applock.LockedAppStore.class, "");
        Logger2.registerClassName(ora.lib.applock.ui.view.LockView.class, "");
        Logger2.registerClassName(PatternLockViewFixed.class, "");
        Logger2.registerClassName(applock.ui.AppLockAppListFragment.class, "");
        Logger2.registerClassName(ChooseLockPatternActivity.class, "");
        Logger2.registerClassName(ChooseLockPinActivity.class, "");
        Logger2.registerClassName(ora.lib.applock.ui.activity.BaseAppLockActivity.class, "");
        Logger2.registerClassName(applocksettings.AppLockSettingsHelper.class, "");
        Logger2.registerClassName(DisguiseLockPresenter.class, "");
        Logger2.registerClassName(applock.list.EmptyAppLockAdapter.class, "");
        Logger2.registerClassName(applockadapter.LockedAppAdapter.class, "");
        Logger2.registerClassName(applock.list.AppLockSectionAdapter.class, "");
        Logger2.registerClassName(ConfigChangeController.class, "");
        Logger2.registerClassName(applockmodel.AppInfo.class, "");
        Logger2.registerClassName(applockmodel.LockedAppEntry.class, "");
        Logger2.registerClassName(applock.LockManager.class, "");
        Logger2.registerClassName(applock.AppLockConfig.class, "");
        Logger2.registerClassName(applock.AppLockEngine.class, "");
        Logger2.registerClassName(ora.lib.applock.business.lockingscreen.LockingScreenController.class, "");
        Logger2.registerClassName(FingerprintActivity.class, "");
        Logger2.registerClassName(ora.lib.applock.business.lockingscreen.LockingScreenView.class, "");
        Logger2.registerClassName(AppLockingActivity.class, "");
        Logger2.registerClassName(ora.lib.applock.business.lockingscreen.LockingScreenHelper.class, "");
        Logger2.registerClassName(applock.AppLockSession.class, "");
        Logger2.registerClassName(app.camera.BitmapDecoder.class, "");
        Logger2.registerClassName(app.camera.IntruderPhotoStore.class, "");
        Logger2.registerClassName(app.camera.CameraController.class, "");
        Logger2.registerClassName(applockdb.LockedAppDao.class, "");
        Logger2.registerClassName(compat.FingerprintHelper.class, "");
        Logger2.registerClassName(fingerprint.FingerprintAuthenticator.class, "");
        Logger2.registerClassName(applockdisguise.DisguiseLockHelper.class, "");
        Logger2.registerClassName(ClearWebBrowserHistoriesService.class, "");
        Logger2.registerClassName(BrowserBottomBar.class, "");
        Logger2.registerClassName(WebBrowserPresenter.class, "");
        Logger2.registerClassName(WebBrowserBookmarkPresenter.class, "");
        Logger2.registerClassName(ClipboardManagerPresenter.class, "");
        Logger2.registerClassName(dao.ClipContentDao.class, "");
        Logger2.registerClassName(securebrowser.BrowserHistoryDao.class, "");
        Logger2.registerClassName(emptyfolder.EmptyFolderScanner.class, "");
        Logger2.registerClassName(EmptyFolderMainPresenter.class, "");
        Logger2.registerClassName(emptyfolder.EmptyFolderGroup.class, "");
        Logger2.registerClassName(emptyfolder.EmptyFolderCleaner.class, "");
        Logger2.registerClassName(AppNotificationListenerService.class, "");
        Logger2.registerClassName(SettingsPresenter.class, "");
        Logger2.registerClassName(app.antivirus.VirusPatternUpdater.class, "");
        Logger2.registerClassName(app.reminder.NewsReminder.class, "");
        Logger2.registerClassName(app.reminder.JunkCleanReminder.class, "");
    }

    /**
     * Order matters below. Diagnostics and the EventBus are configured first, the log system next,
     * and the delegates last, so delegates start with a working bus and logger. Delegates start
     * only in the process whose name equals the package name.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // Copies the field set in attachBaseContext; a null here would fail at the first
        // dereference a few lines down.
        ApplicationDelegateManager applicationDelegateManager = delegateManager;
        // In debug mode, disk reads, disk writes and network access on the main thread are
        // reported to the log only, because penaltyLog is the only penalty. The builder starts
        // from the current policy, so any detections already enabled are kept.
        if (AdsTestDefaults.isDebugMode()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
                    .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        }
        // Passes the manager's context to the initializer before anything below needs it.
        appinit.ContextInitializer.init(applicationDelegateManager.context);
        boolean debugMode = AdsTestDefaults.isDebugMode();
        // Crash collection is switched on only outside debug mode, so debug sessions do not send
        // reports.
        if (!debugMode) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }
        // The holder keeps the first callback it receives. A second assignment is refused and
        // logged, so an earlier registration is never silently replaced.
        AppCallbackHolder callbackHolder = AppCallbackHolder.getInstance();
        callbacks.AppCallbacks appCallbacks = new callbacks.AppCallbacks(12);
        if (callbackHolder.callback == null) {
            callbackHolder.callback = appCallbacks;
        } else {
            AppCallbackHolder.logger.error("", null);
        }
        // Builds and installs the process-wide default EventBus. installDefaultEventBus throws
        // EventBusException if a default instance already exists, and that case is logged instead
        // of crashing.
        try {
            EventBusBuilder p = EventBus.builder();
            // Tells the builder to use the generated subscriber indexes added below instead of
            // ignoring them and relying only on reflection.
            p.ignoreGeneratedIndex(false);
            AppEventBusIndex appIndex = new AppEventBusIndex();
            p.addIndex(appIndex);
            // An optional second index from the app config is added only when present, so a config
            // without one still gets the app's own index.
            SubscriberInfoIndex index = applicationDelegateManager.config.eventBusIndex;
            if (index != null) {
                p.addIndex(index);
            }
            p.installDefaultEventBus();
        } catch (EventBusException e) {
            Log.e("", "", e);
        }
        // Initialize Logger2.
        if (AdsTestDefaults.isDebugMode()) {
            Logger2.debugMode = true;
        }
        // These assignments set the final Logger2 state regardless of the debug check above;
        // printing ends up enabled, so the block below always runs.
        Logger2.tagPrefix = "";
        Logger2.printerEnabled = false;
        Logger2.debugMode = false;
        Logger2.logOptions = 0;
        Logger2.printerEnabled = true;
        if (Logger2.printerEnabled) {
            logging.LogConfig.Builder builder = new logging.LogConfig.Builder();
            // Integer.MIN_VALUE as the minimum level lets every message through this
            // configuration; filtering is applied afterwards by Logger2.setLogLevel.
            builder.logLevel = Integer.MIN_VALUE;
            builder.tag = "";
            logging.LogConfig conf = builder.build();
            // A single console printer is installed. The array is wrapped in s_2 and shared by
            // LogSystem and the writer.
            logoutput.LogPrinter[] triggerOutputController = {new logoutput.ConsoleLogPrinter(0)};
            // Repeated initialization is allowed but reported as a warning before the globals are
            // overwritten.
            if (logging.LogSystem.initialized) {
                logplatform.LogPlatform.current.warnReinitialized();
            }
            // The initialized flag, configuration, printer set and writer are static globals. They
            // are replaced together so the writer uses the same configuration and printers as
            // LogSystem.
            logging.LogSystem.initialized = true;
            logging.LogSystem.configuration = conf;
            s_2 internal = logging.LogSystem.printers = new s_2(triggerOutputController);
            // The writer gets the same conf and printer objects that were just stored in
            // LogSystem, keeping both views consistent.
            logging.LogWriter runnable = new logging.LogWriter();
            runnable.configuration = conf;
            runnable.printers = internal;
            logging.LogSystem.logWriter = runnable;
        }
        // Chooses level 1 when the stored debug preference is on and 4 otherwise, so debug-enabled
        // installs log more detail.
        Logger2.setLogLevel(AppPrefs.isDebugEnabled(applicationDelegateManager.context) ? 1 : 4);
        // Replaces the manager's static logger now that the log system is configured.
        ApplicationDelegateManager.logger = new Logger2("");
        Context context = applicationDelegateManager.context;
        String packageName = context.getPackageName();
        Logger2 logger = AppContext.logger;
        // The process name is cached in AppContext.processName and is worked out only while that
        // field is null.
        String str = AppContext.processName;
        if (str == null) {
            Closeable closeable = null;
            String s = null;
            BufferedReader bufReader = null;
            try {
                bufReader = null;
                // Opens a file whose path is built around the current pid and decodes it as
                // ISO-8859-1, so each byte maps to exactly one char.
                closeable = bufReader = new BufferedReader(new InputStreamReader(new FileInputStream("" + Process.myPid() + ""), StandardCharsets.ISO_8859_1));
                StringBuilder sb = new StringBuilder();
                // read() returns -1 at end of stream and 0 at a NUL byte; the condition > 0 stops
                // at either, so only the text before the first NUL is kept.
                for (int c = 0; (c = bufReader.read()) > 0; ) {
                    sb.append((char) c);
                }
                s = sb.toString();
            } catch (IOException e) {
                // A read failure is logged and leaves s null, which sends control to the fallback
                // below.
                logger.error(null, e);
            } finally {
                // Closes the reader on every path, including after an exception; closeable stays
                // null if the constructor itself threw.
                ConfigStore.closeQuietly(closeable);
            }
            // Fall back to the running app processes
            if (TextUtils.isEmpty(s)) {
                // Reached when the file gave nothing. The fallback searches the running process
                // list for the entry whose pid matches this process.
                logger.warn("", null);
                int pi = Process.myPid();
                // The service lookup or the process list may come back null; each is checked so
                // the search simply finds nothing in that case.
                ActivityManager am = (ActivityManager) context.getSystemService("");
                if (am != null) {
                    List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
                    if (apps != null) {
                        for (ActivityManager.RunningAppProcessInfo app : apps) {
                            // The first matching pid wins. If none matches, s keeps its earlier
                            // value, which is null or empty.
                            if (app.pid == pi) {
                                s = app.processName;
                                break;
                            }
                        }
                    }
                }
            }
            // Caches whatever was found, even null or empty. When it is null, the next call
            // retries; when it is empty, the empty string is cached and no retry happens.
            AppContext.processName = s;
        }
        // String.equals returns false for a null argument, so an unresolved process name counts as
        // not being the main process and delegates are skipped.
        boolean eq = packageName.equals(AppContext.processName);
        if (eq) {
            // Delegates are built only in the main process, so any other process of the app starts
            // without them.
            applicationDelegateManager.initDelegates();
            // Each delegate's onCreate is called in list order, one after another on this thread.
            Iterator<delegate.ApplicationDelegate> iterator = applicationDelegateManager.delegates.iterator();
            while (iterator.hasNext()) {
                delegate.ApplicationDelegate depsController;
                depsController = iterator.next();
                // The cast runs on each pass, so the manager's context must be an Application
                // instance or this throws ClassCastException before the delegate starts.
                Application application = (Application) applicationDelegateManager.context;
                depsController.onCreate();
            }
        }
    }
}
