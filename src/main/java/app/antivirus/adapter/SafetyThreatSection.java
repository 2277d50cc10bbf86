/*
 * A section holding safety threat entries; its row count is that list's size, or zero when the
 * list is null.
 */
package app.antivirus.adapter;

import java.util.List;

import ora.lib.antivirus.model.SafetyThreatData;

public final class SafetyThreatSection extends ThreatSection {
    public List<SafetyThreatData> threats;

    @Override
    public final int getItemCount() {
        List<SafetyThreatData> list = this.threats;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
