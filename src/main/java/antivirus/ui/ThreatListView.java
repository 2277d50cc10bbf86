/*
 * Activity view contract for a threat list screen: starting a normal or deep scan, showing threat
 * counts or no threats, select-all, and reflecting each threat or risk threat being selected,
 * ignored, fixed or removed.
 */
package antivirus.ui;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

import ui.view.ActivityView;

public interface ThreatListView extends ActivityView {
    void startScan(boolean deepScan);

    void onThreatCountChanged(int threatCount);

    void checkUninstallResult();

    void showThreatCount(int count);

    void showNoThreat();

    void showThreatRemoved(ThreatData threatData);

    void showThreatSelected(ThreatData threatData);

    void showThreatIgnored(ThreatData threatData);

    void setSelectAll(boolean selectAll);

    void showRiskThreat(RiskThreatData riskThreatData);

    void showRiskThreatFixed(RiskThreatData riskThreatData);

    void showRiskThreatIgnored(RiskThreatData riskThreatData);

    void showRiskThreatRemoved(RiskThreatData riskThreatData);
}
