/*
 * Coordinates a chunked folder scan. taskQueue holds Tasks, and each Task pairs a TaskGroup,
 * meaning a folder path and its source, with a supplier of that folder's file list. activeGroups
 * and cancelSupplier are shared in from the caller. A TaskGroup collects its tasks under a lock
 * and keeps a running totalSize. publish forwards a finished JunkGroup to the listener.
 */
package filescan;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import function.ValueSupplier;
import junk.JunkGroup;

/** Measures queued folders in chunks and publishes one JunkGroup per folder once all its chunks are done. */
public class FileScanDispatcher {
    public final Context context;
    /**
     * A lock-free concurrent queue lets several workers poll tasks at the same time.
     */
    public final ConcurrentLinkedQueue<Task> taskQueue = new ConcurrentLinkedQueue<>();
    public final Set<TaskGroup> activeGroups;
    public final ValueSupplier<Boolean> cancelSupplier;
    public final Listener listener;

    public FileScanDispatcher(Context context, Set<TaskGroup> activeGroups, ValueSupplier<Boolean> cancelSupplier, Listener listener) {
        this.context = context;
        this.activeGroups = activeGroups;
        this.cancelSupplier = cancelSupplier;
        this.listener = listener;
    }

    public void publish(JunkGroup group) {
        listener.onGroupFound(group);
    }

    public interface Listener {
        void onGroupFound(JunkGroup group);
    }

    public static class Task {
        public final TaskGroup group;
        public final ValueSupplier<List> filesSupplier;

        public Task(TaskGroup group, ValueSupplier<List> filesSupplier) {
            this.group = group;
            this.filesSupplier = filesSupplier;
        }
    }

    public final class TaskGroup {
        /**
         * Exposes the enclosing dispatcher that created this group.
         */
        public final FileScanDispatcher this$0 = FileScanDispatcher.this;
        public final String path;
        public final String source;
        public final List<Object> tasks = new ArrayList<>();
        public long totalSize;

        public TaskGroup(String path, String source) {
            this.path = path;
            this.source = source;
        }

        /**
         * tasks is a plain ArrayList, so additions from several threads are serialized on the
         * group.
         */
        public synchronized void addTask(Object task) {
            tasks.add(task);
        }
    }
}
