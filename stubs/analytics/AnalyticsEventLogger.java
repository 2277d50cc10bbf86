// Stand-in for Firebase Crashlytics' AnalyticsEventLogger (Firebase is not in the build).
package analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(Bundle bundle);
}
