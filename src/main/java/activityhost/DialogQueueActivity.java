/*
 * Base activity that sends deferred work and dialog dismissal through one TaskQueue bound to its
 * support fragment manager. onPostResume marks the queue resumed and runs what waited, and onPause
 * stops it, so runnables added while paused wait for the next resume. The finish-style methods
 * call super.finish(), which skips any finish() override in a subclass.
 */
package activityhost;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Base activity of the app's screens: runs deferred work and shows queued dialogs once resumed,
 * dismisses dialogs by tag, and lets a screen finish past its own {@code finish()} override.
 */
public class DialogQueueActivity extends AppCompatActivity {
    /**
     * The supplier is called at each show or dismiss, so the fragment manager is looked up then
     * rather than at construction.
     */
    public final TaskQueue taskQueue = new TaskQueue(this::getSupportFragmentManager);
    public final TaskQueue pendingTasks = taskQueue;
    public boolean paused;
    public boolean isPaused;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        paused = isPaused = false;
        taskQueue.onResume();
    }

    @Override
    protected void onPause() {
        // The flags and the queue switch before super.onPause(), so work added during the pause
        // callbacks is queued rather than run.
        paused = isPaused = true;
        taskQueue.onPause();
        super.onPause();
    }

    public void runDeferred(Runnable runnable) {
        taskQueue.add(runnable, null);
    }

    public void dismissDialogFragment(String tag) {
        taskQueue.dismiss(tag);
    }

    /**
     * The returned runnable holds the activity only weakly. It does nothing once the activity is
     * finishing, destroyed or garbage-collected.
     */
    public Runnable wrapWithWeakActivity(Runnable runnable) {
        WeakReference<DialogQueueActivity> ref = new WeakReference<>(this);
        return () -> {
            DialogQueueActivity activity = ref.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                runnable.run();
            }
        };
    }

    public void dismissProgressDialog(String tag) {
        dismissDialogFragment(tag);
    }

    public void finishActivity() {
        super.finish();
    }

    public void finishDirectly() {
        super.finish();
    }

    public void performFinish() {
        super.finish();
    }

    public void finishImmediately() {
        super.finish();
    }

    public void handlePendingTag(String tag) {
        dismissDialogFragment(tag);
    }

    public void handlePendingAction(String tag) {
        handlePendingTag(tag);
    }
}
