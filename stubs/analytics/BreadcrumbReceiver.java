// Stand-in for Crashlytics' BreadcrumbAnalyticsEventReceiver (Firebase is not in the build).
package analytics;

import java.util.ArrayList;
import java.util.List;

import breadcrumb.BreadcrumbHandler;

public class BreadcrumbReceiver {
    public final List<BreadcrumbHandler> handlers = new ArrayList<>();

    public void registerHandler(BreadcrumbHandler handler) {
        handlers.add(handler);
    }
}
