/*
 * Presenter for the clipboard screen. While the view is started, it listens on the default
 * EventBus and reloads the view's data on each clip-changed event; the view can also request a
 * reload directly. loadClips reads the current clipboard text and the stored history, picks the
 * history entry with the same text as the current one, and hands all three to the view. The copy,
 * delete, edit and clear actions each hand a task to TaskExecutor, and only the copy callback
 * reloads directly.
 */
package ora.lib.clipboardmanager.ui.presenter;

import android.content.Context;

import java.util.List;

import clipboard.ClipboardBaseView;
import clipboard.ClipboardContentView;
import clipboard.ClipboardController;
import clipdata.ClipboardData;
import core.TaskExecutor;
import dao.ClipContentDao;
import events.ClipContentChangedEvent;
import logging.Logger2;
import mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ora.lib.clipboardmanager.model.ClipContent;
import task.clipboard.CopyClipTask;
import task.clipboard.DeleteAllClipsTask;
import task.clipboard.DeleteClipTask;
import task.clipboard.EditClipTask;

/** Loads the current clip and the history for the clipboard screen and runs its clip tasks. */
public class ClipboardManagerPresenter extends BasePresenter<ClipboardBaseView> implements ClipboardContentView {
    public static final Logger2 logger = Logger2.createLogger(ClipboardManagerPresenter.class);

    @Override
    public void onStart() {
        // Must be paired with the unregister in onStop, because EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
        loadClips();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so loadClips can update the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipContentChanged(ClipContentChangedEvent event) {
        loadClips();
    }

    @Override
    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    @Override
    public void refreshView() {
        loadClips();
    }

    @Override
    public void refresh() {
        loadClips();
    }

    @Override
    public void loadClips() {
        // Does nothing once the view is detached, which also covers events and task callbacks that
        // arrive late.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        String text = ClipboardController.getInstance(context).getCurrentText();
        List<ClipContent> history = new ClipContentDao(context).getAll();
        ClipContent current = null;
        // The first match wins, so if two entries hold the same text the earlier one becomes
        // current. When the clipboard text is null or has no match, current stays null.
        for (ClipContent clip : history) {
            if (clip.text != null && clip.text.equals(text)) {
                current = clip;
                break;
            }
        }
        view.setListener(new ClipboardData(text, current, history));
    }

    @Override
    public void onClipboardDataShown() {
        if (view != null) {
            new ClipContentDao(view.getContext()).markAllViewed();
        }
    }

    @Override
    public void copyClip(ClipContent clip) {
        if (view == null) {
            return;
        }
        CopyClipTask task = new CopyClipTask(view.getContext());
        // A cancelled copy leaves the screen unchanged, while a finished copy reloads the clips
        // whether it succeeded or not.
        task.callback = new CopyClipTask.CopyCallback() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onResult(boolean success) {
                loadClips();
            }
        };
        // The clip is passed as the task's single parameter, wrapped in an array.
        TaskExecutor.execute(task, new ClipContent[]{clip});
    }

    @Override
    public void removeClip(ClipContent clip) {
        if (view == null) {
            return;
        }
        TaskExecutor.execute(new DeleteClipTask(view.getContext()), new ClipContent[]{clip});
    }

    @Override
    public void editClip(ClipContent clip, String text) {
        if (view == null) {
            return;
        }
        EditClipTask task = new EditClipTask();
        // The store, the new text and the target clip must all be set before the task is executed.
        task.clipStore = ClipboardController.getInstance(view.getContext());
        task.editedText = text;
        task.clipContent = clip;
        TaskExecutor.execute(task);
    }

    @Override
    public void clearAll() {
        if (view == null) {
            return;
        }
        DeleteAllClipsTask task = new DeleteAllClipsTask();
        task.clipStore = ClipboardController.getInstance(view.getContext());
        // The callback holds a reference to this presenter.
        task.callback = new DeleteAllCallback(this);
        TaskExecutor.execute(task);
    }

    public static final class DeleteAllCallback implements DeleteAllClipsTask.PresenterCallback {
        public final ClipboardManagerPresenter presenter;

        public DeleteAllCallback(ClipboardManagerPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
