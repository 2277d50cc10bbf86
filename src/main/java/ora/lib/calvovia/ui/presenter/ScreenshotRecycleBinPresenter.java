/*
 * Holds the recycled images, their groups and the ids the user selected, and queues background
 * work on the shared TaskExecutor. emptyRecycleBin, loadImages and restoreSelected each queue one
 * task. The last two run only with a view attached and act only on the selected images.
 * removeDeleted prunes images, groups and selection for a set of ids, and drops any group left
 * with no images.
 */
package ora.lib.calvovia.ui.presenter;

import android.app.Application;

import appcontext.ApplicationHolder;

import callbacks.RestoreCallback;

import com.applovin.impl.ry;

import contract.RecycleBinPresenterInterface;
import contract.RecycleBinView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import mvp.BasePresenter;
import view.BaseView;

import predicates.ImageNotDeletedPredicate;

import app.screenshot.presenter.AlbumCountConsumer;
import app.screenshot.presenter.AlbumMapConsumer;

import recyclebin.RecycledImage;
import recyclebin.RecycledImageGroup;

import app.calvovia.recyclebin.ScreenshotRecycleBinConsumer;

import tasks.TaskExecutor;

import utils.CollectionUtils;

public class ScreenshotRecycleBinPresenter extends BasePresenter implements RecycleBinPresenterInterface {

    public TaskExecutor taskExecutor;
    /**
     * A Vector gives per-call synchronization, while getSelectedImages holds the presenter lock
     * for its whole scan.
     */
    public final Vector<RecycledImage> images;
    public final Vector<RecycledImageGroup> groups;
    public final Set<String> selectedIds;
    public final Application application;

    public ScreenshotRecycleBinPresenter() {
        this.images = new Vector<>();
        this.groups = new Vector<>();
        this.selectedIds = Collections.synchronizedSet(new HashSet<>());
        this.application = ApplicationHolder.application;
    }

    /**
     * For example, with group G holding ids a and b: deleted {a} leaves G with b only, and deleted
     * {a, b} removes G entirely. In both cases, the deleted ids also leave the selection.
     */
    public final void removeDeleted(Set<String> deleted) {
        Collection<RecycledImage> imageIterator = CollectionUtils.filter(images, new ImageNotDeletedPredicate(deleted, 16));
        images.clear();
        images.addAll(imageIterator);

        // A ListIterator lets groups be removed during the loop without a
        // ConcurrentModificationException.
        ListIterator<RecycledImageGroup> groupIterator = groups.listIterator();
        while (groupIterator.hasNext()) {
            RecycledImageGroup group = groupIterator.next();
            List<RecycledImage> remainImages = group.items;
            List<RecycledImage> removedImages = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(remainImages)) {
                for (RecycledImage image : remainImages) {
                    // Keeps each image whose id is not in deleted. Despite its name, removedImages
                    // holds the survivors.
                    if (!deleted.contains(image.id)) {
                        removedImages.add(image);
                    }
                }
            }
            // A group with no surviving images is dropped, including a group whose item list was
            // already empty.
            if (removedImages.isEmpty()) {
                groupIterator.remove();
            } else {
                // The group's own list is refilled in place, so anything holding that list sees
                // the pruned contents.
                remainImages.clear();
                remainImages.addAll(removedImages);
            }
        }

        // Removing the deleted ids keeps them from counting as selected later.
        Iterator<String> iterator = deleted.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            selectedIds.remove(id);
        }
    }

    @Override
    public final List<RecycledImage> getImages() {
        return Collections.unmodifiableList(images);
    }

    @Override
    public final List<RecycledImageGroup> getGroups() {
        return Collections.unmodifiableList(groups);
    }

    @Override
    public final void loadImages() {
        final RecycleBinView viewType = (RecycleBinView) this.view;
        if (viewType == null) {
            return;
        }
        // A snapshot of the selection taken now, so selection changes during the task do not
        // affect it. It is wrapped as a synchronized list because the worker and the consumer
        // share it.
        final List<RecycledImage> images = Collections.synchronizedList(this.getSelectedImages());
        // The view receives the total before the task is queued, so progress can be shown against
        // this count.
        viewType.onDeleteProgress(images.size());
        // A new map for each run, shared by the AlbumMapConsumer and the ry callback.
        final ConcurrentHashMap selectedImages = new ConcurrentHashMap();
        TaskExecutor taskExecutor = this.taskExecutor;
        AlbumMapConsumer consumer = new AlbumMapConsumer(selectedImages, viewType, images);
        ry callback = new ry(this, selectedImages, viewType, 6);
        taskExecutor.executor.execute(() -> taskExecutor.loadAlbumsPerAlbumCount(images, consumer, callback));
    }

    @Override
    public final synchronized void setSelected(List<RecycledImage> images, boolean select) {
        for (RecycledImage image : images) {
            if (select) {
                selectedIds.add(image.id);
            } else {
                selectedIds.remove(image.id);
            }
        }
        RecycleBinView viewType = (RecycleBinView) this.view;
        if (viewType != null) {
            viewType.onEmptyStateChanged();
        }
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onBind(BaseView baseView) {
        taskExecutor = TaskExecutor.getInstance(application);
    }

    @Override
    public final void emptyRecycleBin() {
        // Unlike loadImages and restoreSelected, this has no check for an attached view; it needs
        // only taskExecutor from onBind.
        TaskExecutor taskExecutor = this.taskExecutor;
        ScreenshotRecycleBinConsumer consumer = new ScreenshotRecycleBinConsumer(this, 2);
        taskExecutor.executor.execute(() -> taskExecutor.recycleBinEmpty(consumer));
    }

    @Override
    public final void restoreSelected() {
        RecycleBinView viewType = (RecycleBinView) this.view;
        if (viewType == null) {
            return;
        }

        // The same snapshot pattern as loadImages: it is fixed at call time and reported to the
        // view as the total before the task starts.
        final List<RecycledImage> images = Collections.synchronizedList(this.getSelectedImages());
        viewType.onRestoreProgress(images.size());

        // A new map for each restore, shared by the AlbumCountConsumer and the RestoreCallback.
        final ConcurrentHashMap selectedGroups = new ConcurrentHashMap();
        TaskExecutor taskExecutor = this.taskExecutor;
        AlbumCountConsumer consumer = new AlbumCountConsumer(selectedGroups, viewType, images);
        RestoreCallback callback = new RestoreCallback(this, selectedGroups, viewType, 2);
        Runnable restoreTask = () -> taskExecutor.restoreAlbumsPerMediaScanner(images, consumer, callback);
        taskExecutor.executor.execute(restoreTask);
    }

    /**
     * Holds the presenter lock while it scans, and returns a new list in the order of images; it
     * is empty when nothing is selected or images is empty.
     */
    public final synchronized ArrayList getSelectedImages() {
        List<RecycledImage> images = this.images;
        ArrayList<RecycledImage> selectedImages = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(images)) {
            for (RecycledImage image : images) {
                if (selectedIds.contains(image.id)) {
                    selectedImages.add(image);
                }
            }
        }
        return selectedImages;
    }

    @Override
    public final boolean isSelected(RecycledImage image) {
        return selectedIds.contains(image.id);
    }
}
