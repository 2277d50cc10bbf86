// Stand-in for Crashlytics' BreadcrumbHandler (Firebase is not in the build).
package breadcrumb;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
