/*
 * Routes an accepted value by the `kind` fixed at construction. With kind 0, a non-empty list is
 * handed to the owning service's cleaner executor. With kind 1, the accepted Data's images are
 * appended to an owner list. Any other kind replaces a presenter's images and groups, sorts both
 * and pushes the groups to its view. The owner is cast to a different type in each branch, so
 * owner and kind must be paired to match or `accept` throws ClassCastException.
 */
package app.calvovia.recyclebin;

import utils.CollectionUtils;

import tasks.TaskExecutor;

import com.applovin.impl.rw_2;

import sorting.GroupComparator;
import sorting.ImageComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.brinelia.ItemCallback;

import callback.ResultCallback;

import functional.ValueConsumer;

import recyclebin.RecycledImage;

import contract.Data;
import contract.RecycleBinView;

import logging.Logger2;

import ora.lib.calvovia.service.CleanScreenshotRecycleBinJobIntentService;
import ora.lib.calvovia.ui.presenter.ScreenshotRecycleBinPresenter;

import ora.calvovia.ui.ScreenshotViewerDialog;

/**
 * Shared consumer; {@code kind} selects what is done with the accepted value.
 */
public final class ScreenshotRecycleBinConsumer implements ValueConsumer {
    /**
     * Value 0 or 1 selects its own branch in `accept` and every other value falls to the presenter
     * branch; it also fixes which type `owner` must have.
     */
    public final int kind;
    public final Object owner;

    public ScreenshotRecycleBinConsumer(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // functional.ValueConsumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                CleanScreenshotRecycleBinJobIntentService service = (CleanScreenshotRecycleBinJobIntentService) this.owner;
                List list = (List) obj;
                Logger2 logger2 = CleanScreenshotRecycleBinJobIntentService.LOG;
                service.getClass();
                // A list that CollectionUtils reports as empty schedules nothing, and the call
                // just returns.
                if (!CollectionUtils.isEmpty(list)) {
                    TaskExecutor taskExecutor = service.cleaner;
                    ItemCallback itemCallback = new ItemCallback(1);
                    ResultCallback resultCallback = new ResultCallback(2);
                    taskExecutor.getClass();
                    // The work is queued on the cleaner's executor, so `accept` returns before
                    // anything is done with the list.
                    taskExecutor.executor.execute(new rw_2(taskExecutor, list, itemCallback, resultCallback, 1));
                    return;
                }
                return;
            }
            case 1: {
                List target = (List) this.owner;
                Data data = (Data) obj;
                int defaultCode = ScreenshotViewerDialog.DEFAULT_CODE;
                // Appends without clearing or removing duplicates, so the target keeps growing
                // across calls.
                target.addAll(data.getImages());
                return;
            }
            default: {
                ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter) this.owner;
                List list = (List) obj;
                // Holding the presenter's lock keeps `images` and `groups` replaced together for
                // any other code that synchronizes on the same presenter.
                synchronized (presenter) {
                    presenter.images.clear();
                    presenter.images.addAll(list);
                    Collections.sort(presenter.images, new ImageComparator(3));
                    // Groups are built from the incoming list in its given order, not from the
                    // sorted `images`; their order is set afterwards by the group sort.
                    ArrayList newGroups = RecycledImage.buildGroups(presenter.application, list);
                    presenter.groups.clear();
                    presenter.groups.addAll(newGroups);
                    Collections.sort(presenter.groups, new GroupComparator(2));
                    RecycleBinView view = (RecycleBinView) presenter.view;
                    // With no view attached, the lists are still replaced and sorted, and nothing
                    // is shown.
                    if (view != null) {
                        // The view gets a read-only wrapper over the live groups list; it keeps
                        // a copy of its own.
                        view.showGroups(Collections.unmodifiableList(presenter.groups));
                    }
                }
                return;
            }
        }
    }
}
