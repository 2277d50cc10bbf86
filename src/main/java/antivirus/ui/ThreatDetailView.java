package antivirus.ui;

import scan.RiskItem;

import screen.ActivityView;

public interface ThreatDetailView extends ActivityView {
    void showThreatDetail(RiskItem riskItem);
}
