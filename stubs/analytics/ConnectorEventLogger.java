// Stand-in for Crashlytics' CrashlyticsOriginAnalyticsEventLogger (Firebase is not in the build).
package analytics;

import android.os.Bundle;

import connector.AnalyticsConnector;

public class ConnectorEventLogger implements AnalyticsEventLogger {
    public final AnalyticsConnector connector;

    public ConnectorEventLogger(AnalyticsConnector connector) {
        this.connector = connector;
    }

    @Override
    public void logEvent(Bundle bundle) {
    }
}
