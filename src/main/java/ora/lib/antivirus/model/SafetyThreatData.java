package ora.lib.antivirus.model;

/** An informational safety item (no action); level is its icon resource. */
public class SafetyThreatData extends ThreatData {
    public SafetyThreatData(String title, String summary, int level, int count) {
        super(title, summary, level, count);
    }
}
