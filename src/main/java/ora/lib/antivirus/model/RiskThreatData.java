package ora.lib.antivirus.model;

/** A threat that can be acted on; count is the action code (0 enable, 1 clean, 2 uninstall, 8 remove, 9 solve). */
public class RiskThreatData extends ThreatData {
    public RiskThreatData(String title, String summary, int level, int count) {
        super(title, summary, level, count);
    }
}
