/*
 * Defers runnables until the host is resumed. While resumed, add runs a runnable at once;
 * otherwise it appends a tagged Task, and onResume drains these in order. show wraps
 * DialogFragment.show in such a task, so a dialog requested while paused appears on the next
 * resume. hasShownOrWillShow and dismiss look a tag up both in the fragment manager and among
 * pending tasks.
 */
package activityhost;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Work an activity or fragment runs only while resumed: tasks added while paused wait in
 * {@code tasks} and run on the next resume. Dialogs shown through it are tagged so they can be
 * found or dropped.
 */
public class TaskQueue {
    public static class Task {
        public Runnable runnable;
        public String tag;
    }

    public final ArrayList<Task> tasks = new ArrayList<>();
    public final Supplier<FragmentManager> fragmentManager;
    public boolean resumed;

    public TaskQueue(Supplier<FragmentManager> fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void add(Runnable runnable, String tag) {
        if (resumed) {
            runnable.run();
            return;
        }
        Task task = new Task();
        task.runnable = runnable;
        task.tag = tag;
        tasks.add(task);
    }

    public final void show(DialogFragment dialog, String tag) {
        add(() -> dialog.show(fragmentManager.get(), tag), tag);
    }

    public final boolean hasShownOrWillShow(String tag) {
        if (fragmentManager.get().findFragmentByTag(tag) != null) {
            return true;
        }
        for (Task task : tasks) {
            // Tasks from runDeferred carry a null tag and never match here. A null tag argument
            // throws NullPointerException.
            if (tag.equals(task.tag)) {
                return true;
            }
        }
        return false;
    }

    public final void dismiss(String tag) {
        // Pending tasks with the tag are dropped first, so a queued show cannot appear after its
        // dismissal.
        tasks.removeIf(task -> tag.equals(task.tag));
        Fragment fragment = fragmentManager.get().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public final void onResume() {
        resumed = true;
        // The list is copied and cleared before anything runs, so a task that adds or dismisses
        // during the loop changes tasks, not the list being walked. Because resumed is already
        // true, such adds run immediately.
        ArrayList<Task> pending = new ArrayList<>(tasks);
        tasks.clear();
        for (Task task : pending) {
            task.runnable.run();
        }
    }

    public final void onPause() {
        resumed = false;
    }
}
