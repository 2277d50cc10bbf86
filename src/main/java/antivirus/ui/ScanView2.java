/*
 * Callback contract for a scan screen, covering start, percent progress, current path, counts of
 * total, risk, safe, ignored and found items, each risk or threat found, per-item results and the
 * done, empty, cancelled and finish endings.
 */
package antivirus.ui;

import android.content.Context;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

import scan.ScanResult;

import view.BaseView;

public interface ScanView2 extends BaseView {
    Context getContext();
    void showScanStart();
    void showProgressValue(int percent);
    void showScanPath(String path);
    /**
     * By default the total count is forwarded to updateScanIndicator, so an implementer that only
     * overrides that method still receives it.
     */
    default void showTotalCount(int count) {
        updateScanIndicator(count);
    }

    void updateScanIndicator(int threatCount);
    void showRiskCount(int riskCount);
    void showSafeCount(int safeCount);
    void showInitialScanProgress(int progress);

    void showMalwareScanStarted();

    void showResultAnimation();

    void showIgnoredCount(int ignoreCount);

    void showRiskFound(RiskThreatData riskThreat);

    void showThreatFound(ThreatData threat);

    void showScanResultItem(ScanResult itemE);

    void showScanDone();

    void showScanEmpty();
    void showScanCancelled();

    void showScanPercent(int percent);

    void showFoundCount(int total);

    void showScanSize(int total);

    void showScanSpeed(int speed);

    void showScanFinish();
}
