// Stand-in for Firebase A/B Testing's FirebaseABTesting (Firebase is not in the build): no experiment is kept.
package abt;

import java.util.List;
import java.util.Map;

public class ExperimentManager {
    public void replaceAllExperiments(List<Map<String, String>> experiments) throws ExperimentException {
    }
}
