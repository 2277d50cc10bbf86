/*
 * View contract through which a scan screen is told that a scan started, is in progress or
 * finished, and is given the scan result, which may be null.
 */
package antivirus.ui;

import android.content.Context;

import androidx.annotation.Nullable;

import ora.lib.common.avengine.model.ScanResult;

import view.BaseView;

public interface AntivirusScanView extends BaseView {
    void showScanResult(@Nullable ScanResult scanResult);

    void onScanStarted();

    void onScanFinished();

    Context getContext();

    void showScanProgress();
}
