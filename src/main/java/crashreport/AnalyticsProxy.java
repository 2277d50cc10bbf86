package crashreport;

import java.util.ArrayList;
import java.util.List;

import breadcrumbs.CrumbHandler;
import breadcrumbs.CrumbSource;
import breadcrumbs.DisabledCrumbSource;

/** Stands between the crash reporter and analytics; handlers that come while disabled wait here. */
public final class AnalyticsProxy {
    public CrumbSource crumbSource = new DisabledCrumbSource();
    public final List<CrumbHandler> pendingHandlers = new ArrayList<>();
}
