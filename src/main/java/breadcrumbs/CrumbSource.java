package breadcrumbs;

/** Where breadcrumb handlers register (Crashlytics BreadcrumbSource). */
public interface CrumbSource {
    void register(CrumbHandler handler);
}
