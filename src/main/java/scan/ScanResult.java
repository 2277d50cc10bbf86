package scan;

import java.util.ArrayList;
import java.util.List;

import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.SafetyThreatData;

/** The summary of one antivirus scan: risk lists by kind and the safety items. */
public class ScanResult {
    public List<RiskThreatData> virusThreats = new ArrayList<>();
    public List<RiskThreatData> malwareThreats = new ArrayList<>();
    public List<RiskThreatData> fileThreats = new ArrayList<>();
    public List<RiskThreatData> systemThreats = new ArrayList<>();
    public List<SafetyThreatData> safetyThreats = new ArrayList<>();

    public int getRiskCount() {
        return virusThreats.size() + malwareThreats.size() + fileThreats.size() + systemThreats.size();
    }
}
