/*
 * Runs after screenshots are deleted for good: it gathers the ids of the processed images, has the
 * presenter drop them, tells the view that deletion finished and its data changed, then asks the
 * presenter to empty the recycle bin.
 */
package com.applovin.impl;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import contract.RecycleBinView;
import ora.lib.calvovia.ui.presenter.ScreenshotRecycleBinPresenter;
import recyclebin.RecycledImage;

/** App code the shrinker placed here. Case 6: screenshots were deleted from the bin for good; the bin is read again. */
public final class ry implements Runnable {
    public final Object target;
    /**
     * Only the values are read, and each must be a RecycledImage or the cast in run throws.
     */
    public final Map<?, ?> processed;
    public final Object view;
    public final int code;

    public ry(Object target, Map<?, ?> processed, Object view, int code) {
        this.target = target;
        this.processed = processed;
        this.view = view;
        this.code = code;
    }

    @Override
    public void run() {
        ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) target;
        // A set, so images sharing an id become one entry; an empty map gives an empty set.
        Set<String> ids = new HashSet<>();
        for (Object image : processed.values()) {
            ids.add(((RecycledImage) image).id);
        }
        presenter.removeDeleted(ids);
        RecycleBinView binView = (RecycleBinView) view;
        binView.onDeleteFinished();
        binView.markDataChanged();
        // This runs last, after the view has been told of the deletion.
        presenter.emptyRecycleBin();
    }
}
