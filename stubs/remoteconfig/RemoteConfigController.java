// Stand-in for Firebase Remote Config's FirebaseRemoteConfig activate path (Firebase is not in the build).
package remoteconfig;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import abt.ExperimentManager;
import configstore.ConfigCache;
import rollouts.RolloutsPublisher;

public class RemoteConfigController {
    public ConfigCache fetchedConfigs;
    public ExperimentManager experimentManager;
    public RolloutsPublisher rolloutsPublisher;

    public static List<Map<String, String>> toExperimentList(JSONArray experiments) throws JSONException {
        return new ArrayList<>();
    }
}
