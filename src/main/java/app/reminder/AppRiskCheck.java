/*
 * Scans one installed package with AvEngine against the virus pattern loaded at call time and
 * reports it as risky when the score is above 6.
 */
package app.reminder;

import android.content.Context;

import app.antivirus.VirusPatternUpdater;
import ora.lib.common.avengine.AvEngine;

/** Whether a newly installed app (from an untrusted installer) matches the virus pattern. */
public final class AppRiskCheck {
    public final Context context;
    public final String packageName;
    public final String installer;

    public AppRiskCheck(Context context, String packageName, String installer) {
        this.context = context;
        this.packageName = packageName;
        this.installer = installer;
    }

    public boolean isRisky() {
        // The pattern is reloaded on every call. A score of exactly 6 is not risky; 7 or more is.
        return AvEngine.scanApp(context, packageName, VirusPatternUpdater.getInstance(context).loadPattern()).score > 6;
    }
}
