/*
 * Handles a choice in a threat's action popup by forwarding it to the main screen's presenter,
 * cast to ThreatListView. Item id 1 shows the threat as removed and id 2 shows it as ignored; any
 * other id does nothing.
 */
package ora.lib.antivirus.ui.activity;

import popup.ActionPopup;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

import antivirus.ui.ThreatListView;

public final class ThreatActionListener implements ActionPopup.OnItemClickListener {
    public final ThreatData threat;
    public final AntivirusMainActivity.ThreatAdapterListener outer;

    public ThreatActionListener(AntivirusMainActivity.ThreatAdapterListener outer, RiskThreatData threat) {
        this.outer = outer;
        this.threat = threat;
    }

    @Override
    public final void onItemClick(ActionPopup.Item action) {
        if (action.id == 1) {
            ((ThreatListView)outer.activity.presenterDelegate.getPresenter()).showThreatRemoved(threat);
        } else if (action.id == 2) {
            ((ThreatListView)outer.activity.presenterDelegate.getPresenter()).showThreatIgnored(threat);
        }
    }
}
