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
    void showTotalCount(int count);
    void showRiskCount(int riskCount);
    void showSafeCount(int safeCount);
    void hideProgress();

    void showCleanedCount(int riskCount);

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
