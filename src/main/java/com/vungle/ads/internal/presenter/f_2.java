/*
 * Handles a click in one of two app dialogs, chosen by the kind given at construction. Kind 1
 * starts a normal scan from the deep-scan dialog's host activity. Every other kind treats the
 * target as the temperature-unit dialog: it saves the chosen unit, rebuilds the settings list and
 * closes the dialog.
 */
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

import app.main.AppPrefs;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.main.ui.activity.SettingsActivity;

/**
 * App dialog listener merged by the shrinker: kind 1 is the deep-scan dialog's "normal scan",
 * kind 3 the temperature-unit choice (position 0 is ℃ = unit 1, position 1 is ℉ = unit 2).
 */
public final class f_2 implements DialogInterface.OnClickListener {
    /**
     * The dialog fragment whose click this is. Its class must match kind, or the cast in onClick
     * throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            AntivirusEngineReadyActivity.DeepScanDialog deepScanDialog = (AntivirusEngineReadyActivity.DeepScanDialog) target;
            ((AntivirusEngineReadyActivity) deepScanDialog.getActivity()).startScan(false);
            return;
        }
        SettingsActivity.TemperatureUnitDialog unitDialog = (SettingsActivity.TemperatureUnitDialog) target;
        SettingsActivity activity = (SettingsActivity) unitDialog.getActivity();
        // Saves the clicked position plus one, so position 0 stores 1 and position 1 stores 2. The
        // list is rebuilt before the dialog closes so it shows the new unit.
        AppPrefs.prefs.setInt(activity, which + 1, "temperature_unit");
        activity.setupGeneralList();
        unitDialog.dismissSafely(activity);
    }
}
