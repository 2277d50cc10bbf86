// Stand-in for Firebase Crashlytics' CrashlyticsReportWithSessionId (Firebase is not in the build).
package crashlytics;

import java.io.File;

public abstract class SessionReport {
    public abstract String getSessionId();

    public abstract File getReportFile();
}
