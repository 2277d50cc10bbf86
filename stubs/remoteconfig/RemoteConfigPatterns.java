// Stand-in for Firebase Remote Config's key pattern (Firebase is not in the build).
package remoteconfig;

import java.util.regex.Pattern;

public final class RemoteConfigPatterns {
    public static final Pattern keyPattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*$");
}
