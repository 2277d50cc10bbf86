/*
 * Activity view contract that shows the detail of one risky app.
 */
package antivirus.ui;

import appinfo.AppItem;

import ui.view.ActivityView;

public interface ThreatDetailView extends ActivityView {
    void showThreatDetail(AppItem riskItem);
}
