/*
 * Holds five raw threat lists and sums their sizes.
 */
package results;

import java.util.ArrayList;

/** The threat lists one VirusScanner run fills. */
public final class ScanResultHolder {
    public ArrayList malware;
    public ArrayList adware;
    public ArrayList risks;
    public ArrayList threats;
    public ArrayList viruses;

    public int getTotalCount() {
        // Every list must be set first, because a null list throws here.
        return malware.size() + adware.size() + risks.size() + threats.size() + viruses.size();
    }
}
