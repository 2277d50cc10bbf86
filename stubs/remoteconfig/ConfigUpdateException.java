// Stand-in for Firebase Remote Config's FirebaseRemoteConfigClientException (Firebase is not in the build).
package remoteconfig;

public class ConfigUpdateException extends Exception {
    public ConfigUpdateException(String message) {
        super(message);
    }
}
