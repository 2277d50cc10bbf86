// Stand-in for Crashlytics' BlockingAnalyticsEventLogger (Firebase is not in the build).
package analytics;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public class BlockingEventLogger implements AnalyticsEventLogger {
    public final AnalyticsEventLogger logger;

    public BlockingEventLogger(AnalyticsEventLogger logger, TimeUnit unit) {
        this.logger = logger;
    }

    @Override
    public void logEvent(Bundle bundle) {
        logger.logEvent(bundle);
    }
}
