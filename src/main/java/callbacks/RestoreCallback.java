package callbacks;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import contract.RecycleBinView;
import ora.lib.calvovia.ui.presenter.ScreenshotRecycleBinPresenter;
import recyclebin.RecycledImage;

/** Merged runnable (presenter, restored, view, code); 2: after a restore, drops the restored screenshots from the bin, ends the progress and marks the list changed. */
public final class RestoreCallback implements Runnable {
    public final Object target;
    public final Map restored;
    public final RecycleBinView view;
    public final int code;

    public RestoreCallback(Object target, Map restored, RecycleBinView view, int code) {
        this.target = target;
        this.restored = restored;
        this.view = view;
        this.code = code;
    }

    @Override
    public void run() {
        Set<String> ids = new HashSet<>();
        for (Object image : restored.values()) {
            ids.add(((RecycledImage) image).id);
        }
        ((ScreenshotRecycleBinPresenter) target).removeDeleted(ids);
        view.onDeleteFinished();
        view.markDataChanged();
    }
}
