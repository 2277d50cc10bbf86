package predicates;

import java.util.Set;
import java.util.function.Predicate;

import recyclebin.RecycledImage;

/** Case 16: keeps a recycled screenshot whose id is not among the deleted ones. */
public final class ImageNotDeletedPredicate implements Predicate<RecycledImage> {
    public final Set<String> deleted;
    public final int code;

    public ImageNotDeletedPredicate(Set<String> deleted, int code) {
        this.deleted = deleted;
        this.code = code;
    }

    @Override
    public boolean test(RecycledImage image) {
        return !deleted.contains(image.id);
    }
}
