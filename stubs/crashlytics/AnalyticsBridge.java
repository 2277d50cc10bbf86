// Stand-in for Firebase Crashlytics' analytics deferred proxy (Firebase is not in the build): the field the
// merged dispatcher case reads.
package crashlytics;

import analytics.AnalyticsEventLogger;

public class AnalyticsBridge {
    public AnalyticsEventLogger eventLogger;
    public java.util.ArrayList<breadcrumb.BreadcrumbHandler> breadcrumbHandlers = new java.util.ArrayList<>();
    public Object breadcrumbSource;
}
