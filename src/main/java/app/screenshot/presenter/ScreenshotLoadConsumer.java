/*
 * Takes a freshly loaded screenshot list and, while a view is attached, rebuilds the presenter's
 * flat and grouped lists under the presenter's lock. It then passes the grouped list to the view
 * as a read-only wrapper.
 */
package app.screenshot.presenter;

import utils.CollectionUtils;

import comparators.ModeComparator;

import functional.ValueConsumer;

import contract.ScreenshotMainViewType;

import java.util.Collections;
import java.util.List;

import ora.lib.calvovia.model.ScreenshotImage;
import ora.lib.calvovia.ui.presenter.ScreenshotMainPresenter;

public final class ScreenshotLoadConsumer implements ValueConsumer {
    public final ScreenshotMainPresenter presenter;

    public ScreenshotLoadConsumer(ScreenshotMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object listener) {
        ScreenshotMainPresenter presenter = this.presenter;
        List list = (List) listener;
        ScreenshotMainViewType view = (ScreenshotMainViewType) presenter.attachedView;
        // With no view attached, the result is discarded and both lists keep their previous
        // contents.
        if (view != null) {
            // Locking on the presenter makes both lists change together for any code that
            // synchronizes on it.
            synchronized (presenter) {
                // Both lists are cleared first, so an empty result gives the view an empty list
                // rather than stale items.
                presenter.selectedImages.clear();
                presenter.images.clear();
                if (CollectionUtils.isNotEmpty(list)) {
                    presenter.images.addAll(list);
                    Collections.sort(presenter.images, new ModeComparator(2));
                    // Grouping runs after the sort with ModeComparator(2), so that order is the
                    // input to groupAndSortByAddDay.
                    presenter.selectedImages.addAll(ScreenshotImage.groupAndSortByAddDay(presenter.images));
                }
                // The wrapper is backed by selectedImages, so a later rebuild also changes what
                // the view holds.
                view.onScreenshotsLoaded(Collections.unmodifiableList(presenter.selectedImages));
            }
        }
    }
}
