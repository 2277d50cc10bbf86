/*
 * A section whose row count is the size of its risk threat list, or zero while that list is null.
 */
package app.antivirus.adapter;

import java.util.ArrayList;

public final class RiskThreatSection extends ThreatSection {
    public ArrayList threats;

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.threats;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }
}
