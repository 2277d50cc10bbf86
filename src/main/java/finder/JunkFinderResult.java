package finder;

import java.io.File;
import java.util.List;
import java.util.Set;

/** What the junk scan works on: the installed packages and the storage roots to walk. */
public class JunkFinderResult {
    public final Set<String> installedPackages;
    public final List<File> storageRoots;

    public JunkFinderResult(Set<String> installedPackages, List<File> storageRoots) {
        this.installedPackages = installedPackages;
        this.storageRoots = storageRoots;
    }
}
