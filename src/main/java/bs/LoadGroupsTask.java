/*
 * Replaces the presenter's photo groups with the received list and, if a view is attached, shows
 * them.
 */
package bs;

import java.util.List;

import functional.ValueConsumer;
import mu.GalleryView;
import ora.lib.photocompress.ui.presenter.PhotoCompressGalleryPresenter;
import tools.PhotoUtils;

/** Case 1: the MediaStore images arrived; the gallery gets them grouped by month. */
public final class LoadGroupsTask implements ValueConsumer<List<?>> {
    public final PhotoCompressGalleryPresenter presenter;
    public final int code;

    public LoadGroupsTask(PhotoCompressGalleryPresenter presenter, int code) {
        this.presenter = presenter;
        this.code = code;
    }

    @Override
    public void accept(List<?> images) {
        // Cleared first, so each delivery replaces the groups instead of appending to them; this
        // happens even when no view is attached.
        presenter.groups.clear();
        presenter.groups.addAll(PhotoUtils.toArrayList(images));
        GalleryView view = presenter.view;
        if (view != null) {
            view.showPhotoGroups(presenter.groups);
        }
    }
}
