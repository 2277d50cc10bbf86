/*
 * Popup handler for threats whose menu only offers removal. Item id 1 forwards the threat to the
 * presenter's showThreatRemoved. Every other id, including 2, which ThreatActionListener treats as
 * ignore, is dropped.
 */
package ora.lib.antivirus.ui.activity;

import popup.ActionPopup;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.ThreatData;

import antivirus.ui.ThreatListView;

public final class ThreatDefaultActionListener implements ActionPopup.OnItemClickListener {
    public final AntivirusMainActivity.ThreatAdapterListener outer;
    public final ThreatData threat;

    public ThreatDefaultActionListener(AntivirusMainActivity.ThreatAdapterListener outer, RiskThreatData threat) {
        this.outer = outer;
        this.threat = threat;
    }

    @Override
    public final void onItemClick(ActionPopup.Item found) {
        if (found.id == 1) {
            ((ThreatListView)outer.activity.presenterDelegate.getPresenter()).showThreatRemoved(threat);
        }
    }
}
