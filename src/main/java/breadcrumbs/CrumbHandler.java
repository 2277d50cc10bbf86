package breadcrumbs;

/** Receives crash-report breadcrumbs (Crashlytics BreadcrumbHandler). */
public interface CrumbHandler {
}
