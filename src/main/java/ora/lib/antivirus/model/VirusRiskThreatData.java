package ora.lib.antivirus.model;

/** A virus found in an app (title = package name) or a file (title = path, count 8). */
public class VirusRiskThreatData extends RiskThreatData {
    public final String subDetails;

    public VirusRiskThreatData(String title, String summary, String subDetails, int level, int count) {
        super(title, summary, level, count);
        this.subDetails = subDetails;
    }
}
