/*
 * Presenter for the screenshot main screen. It keeps the loaded screenshot list and the selected
 * ids, and runs loading and moveAlbumFilesToScreenshotRecycleBin on the TaskExecutor's executor.
 * onBind must run first, because both tasks use the executor it fetches; each task returns early
 * when no view is attached. Selection is stored by id, so isSelected and getSelectedImages match
 * images by getId and not by object identity.
 */
package ora.lib.calvovia.ui.presenter;

import appcontext.ApplicationHolder;

import com.applovin.impl.wu_2;

import contract.Data;
import contract.ScreenshotMainViewType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import mvp.BasePresenter;
import view.BaseView;

import ora.lib.calvovia.model.ScreenshotImage;

import app.screenshot.presenter.ScreenshotLoadConsumer;
import app.screenshot.presenter.SelectionConsumer;

import tasks.TaskExecutor;

import utils.CollectionUtils;

public class ScreenshotMainPresenter extends BasePresenter implements Data {

    public final Vector images = new Vector<>();
    public final Vector selectedImages = new Vector<>();
    /**
     * A synchronized set makes each single call safe across threads. The loops in setSelected and
     * getSelectedImages rely on those methods being synchronized instead.
     */
    public final Set<String> selectedIds = Collections.synchronizedSet(new HashSet<>());
    public TaskExecutor taskExecutor;

    @Override
    public final void loadImages() {
        final ScreenshotMainViewType viewType = (ScreenshotMainViewType) this.view;
        if (viewType == null) {
            return;
        }
        // The view is told before the load is queued, so this call always comes ahead of anything
        // the consumer reports.
        viewType.onCleanComplete();
        TaskExecutor taskExecutor = this.taskExecutor;
        ScreenshotLoadConsumer consumer = new ScreenshotLoadConsumer(this);
        taskExecutor.executor.execute(() -> taskExecutor.loadAllScreenshotFiles(consumer));
    }

    @Override
    public final void startDelete(List<ScreenshotImage> images) {
        final ScreenshotMainViewType viewType = (ScreenshotMainViewType) this.view;
        if (viewType == null) {
            return;
        }
        // The view receives the total count before any work starts.
        viewType.onDeletedProgress(images.size());
        // A new set for each delete run, shared by the consumer and the wu_2 callback and
        // synchronized so both can use it across threads.
        Set<String> unordered_set = java.util.Collections.synchronizedSet(new HashSet<>());
        TaskExecutor taskExecutor = this.taskExecutor;
        SelectionConsumer consumer = new SelectionConsumer(unordered_set, viewType, images);
        wu_2 callback = new wu_2(this, unordered_set, viewType, 7);
        taskExecutor.executor.execute(() -> taskExecutor.moveAlbumFilesToScreenshotRecycleBin(images, consumer, callback));
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onBind(BaseView baseView) {
        this.taskExecutor = TaskExecutor.getInstance(ApplicationHolder.application);
    }

    @Override
    public final boolean isSelected(ScreenshotImage image) {
        return selectedIds.contains(image.getId());
    }

    @Override
    public final List<ScreenshotImage> getImages() {
        // A read-only view backed by the live Vector, so later changes to images show through it.
        return Collections.unmodifiableList(this.images);
    }

    @Override
    public final synchronized void setSelected(List<ScreenshotImage> images, boolean b) {
        for (ScreenshotImage image : images) {
            if (b) {
                selectedIds.add(image.getId());
            } else {
                selectedIds.remove(image.getId());
            }
        }
        final ScreenshotMainViewType viewType = (ScreenshotMainViewType) this.view;
        if (viewType != null) {
            viewType.onScanFinished();
        }
    }

    @Override
    public final synchronized ArrayList getSelectedImages() {
        List<ScreenshotImage> images = (List<ScreenshotImage>) Collections.unmodifiableList(this.images);
        ArrayList<ScreenshotImage> selected = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(images)) {
            for (ScreenshotImage image : images) {
                if (this.isSelected(image)) {
                    selected.add(image);
                }
            }
        }
        return selected;
    }
}
