/*
 * Compares candidates with one held screenshot by id; a null held image matches nothing.
 */
package predicates;

import java.util.function.Predicate;

import ora.lib.calvovia.model.ScreenshotImage;

/** Case 15: matches the screenshot with the same id. */
public final class TaggedPredicate implements Predicate<Object> {
    public final ScreenshotImage image;
    public final int code;

    public TaggedPredicate(ScreenshotImage image, int code) {
        this.image = image;
        this.code = code;
    }

    @Override
    public boolean test(Object other) {
        // The candidate is cast first, so every argument must be a ScreenshotImage.
        return image != null && image.getId().equals(((ScreenshotImage) other).getId());
    }
}
