// Stand-in for Crashlytics' CrashlyticsAnalyticsListener (Firebase is not in the build).
package crashlytics;

import analytics.AnalyticsEventLogger;
import analytics.BreadcrumbReceiver;

public class AnalyticsListener {
    public BreadcrumbReceiver breadcrumbReceiver;
    public AnalyticsEventLogger eventLogger;
}
