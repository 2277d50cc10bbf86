package breadcrumbs;

/** The source used while analytics is off: it keeps nothing. */
public final class DisabledCrumbSource implements CrumbSource {
    @Override
    public void register(CrumbHandler handler) {
    }
}
