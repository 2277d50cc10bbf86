/*
 * Matches safety threat entries equal to the threat given at construction. Each tested object must
 * be a SafetyThreatData, or the cast throws.
 */
package app.antivirus.adapter;

import java.util.function.Predicate;

import ora.lib.antivirus.model.SafetyThreatData;
import ora.lib.antivirus.model.ThreatData;

public final class SafetyThreatPredicate implements Predicate {
    public final ThreatData threat;

    public SafetyThreatPredicate(ThreatData threatData) {
        this.threat = threatData;
    }

    @Override
    public final boolean test(Object obj) {
        return ((SafetyThreatData) obj).equals(this.threat);
    }
}
