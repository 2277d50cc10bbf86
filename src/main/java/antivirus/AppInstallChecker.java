/*
 * Reacts to package install and replace events by judging whether the new package is risky. Both
 * handlers log and delegate to checkAppSource, which looks up the installer package. It returns
 * false when the installer is one of two app-store installers, is missing or can't be read.
 * Otherwise it runs an AppRiskCheck built with the VirusPatternUpdater singleton's context. Change
 * events are never checked.
 */
package antivirus;

import android.content.Context;
import android.text.TextUtils;

import androidx.activity.r_2;

import logging.CrashReporter;
import logging.Logger2;

import debugconfig.AdsTestDefaults;
import app.reminder.AppRiskCheck;
import appmonitor.AppChangeMonitor;
import app.antivirus.VirusPatternUpdater;

public final class AppInstallChecker implements AppChangeMonitor.Listener {

    public static final Logger2 LOG = Logger2.create(AppInstallChecker.class);

    public static boolean checkAppSource(Context context, String packageName) {
        Logger2 log = AdsTestDefaults.LOG;
        String installer = null;
        try {
            // This lookup can throw, for example for a package that isn't installed; the catch
            // leaves installer null, so the package ends up in the false branch.
            String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
            log.debug("appPackageName: " + packageName + ", installer: " + installerPackageName);
            // Installs from Google Play or the Samsung store are treated as trusted
            if (!"com.android.vending".equalsIgnoreCase(installerPackageName)
                    && !"com.sec.android.app.samsungapps".equalsIgnoreCase(installerPackageName)) {
                installer = installerPackageName;
            }
        } catch (Exception e) {
            log.error("Fail to get installer package name: " + e, null);
            CrashReporter.getInstance().report(e);
        }
        // Empty covers three cases: a store installer, no installer recorded, or a failed lookup;
        // all of them return false without a risk check.
        boolean trusted = TextUtils.isEmpty(installer);
        boolean risky = false;
        if (trusted) {
            String entryText = r_2.d("App package is installed by trusted source, package: ", packageName);
            LOG.debug(entryText);
            return false;
        } else {
            VirusPatternUpdater virusPatternUpdater = VirusPatternUpdater.getInstance(context);
            // Only reachable with a non-empty installer; an empty package name is logged and
            // reported as not risky.
            if (TextUtils.isEmpty(packageName)) {
                VirusPatternUpdater.LOG.debug("package is null");
            } else {
                AppRiskCheck appRiskEntry = new AppRiskCheck(virusPatternUpdater.context, packageName, installer);
                risky = appRiskEntry.isRisky();
            }
        }
        return risky;
    }

    @Override
    public final boolean onAppReplaced(Context context, String packageName) {
        String entryText = r_2.d("==> onAppReplaced, packageName: ", packageName);
        LOG.debug(entryText);
        return checkAppSource(context, packageName);
    }

    @Override
    public final boolean onAppInstalled(Context context, String packageName) {
        String entryText = r_2.d("==> onAppInstalled, packageName: ", packageName);
        LOG.debug(entryText);
        return checkAppSource(context, packageName);
    }

    @Override
    public final boolean onAppChanged(Context paramContext, String paramString, boolean paramBoolean) {
        // Always false: in-place changes are not screened.
        return false;
    }

}
