/*
 * For each true-flagged (screenshot, flag) pair, adds the screenshot's id to the shared id set and
 * reports the set's size through onCleaning.
 */
package app.screenshot.presenter;

import java.util.List;
import java.util.Set;

import functional.ValueConsumer;
import androidx.core.util.Pair;

import contract.ScreenshotMainViewType;

import ora.lib.calvovia.model.ScreenshotImage;

public final class SelectionConsumer implements ValueConsumer {
    public final Set selectedIds;
    public final ScreenshotMainViewType listener;
    public final List images;

    public SelectionConsumer(Set ids, ScreenshotMainViewType listener, List images) {
        this.selectedIds = ids;
        this.listener = listener;
        this.images = images;
    }

    @Override
    public final void accept(Object event) {
        Pair pair = (Pair) event;
        if ((Boolean) pair.second) {
            String id = ((ScreenshotImage) pair.first).getId();
            Set ids = this.selectedIds;
            // A Set counts a repeated id once. For example, ids a, b, a report 1, 2, 2.
            ids.add(id);
            this.images.size();
            int size = ids.size();
            this.listener.onCleaning(size);
        }
    }
}
