/*
 * Runs one junk scan at a time. Each startScan flags any earlier engine cancelled, creates a fresh
 * JunkScanEngine and runs it in a JunkScanTask. Progress and completion pass through post, which
 * drops them unless the view is attached and the engine is still the current, uncancelled one, so
 * an old scan's results do not reach the view. Progress snapshots are copied before posting.
 */
package ora.lib.junkclean.ui.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import contract.IScanJunkPresenter;
import contract.IScanJunkView;
import entry.JunkEntry;
import finder.JunkFinderResult;
import junkclean.JunkScanEngine;
import junkclean.JunkScanTask;
import model.JunkItem;
import model.JunkSectionInfo;
import mvp.BasePresenter;

/** Runs the junk scan engine off the main thread and reports progress and results to the view. */
public class ScanJunkPresenter extends BasePresenter<IScanJunkView> implements IScanJunkPresenter {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JunkScanEngine engine;

    @Override
    public void startScan(JunkFinderResult junkFinderResult, boolean rescan) {
        IScanJunkView view = attachedView;
        if (view == null) {
            return;
        }
        if (engine != null) {
            // Flags the old scan to stop. Any posts it still makes are also filtered out by the
            // engine check in post.
            engine.cancelled = true;
        }
        JunkScanEngine scanEngine = new JunkScanEngine(view.getContext(), junkFinderResult);
        engine = scanEngine;
        view.onScanStarted();
        new JunkScanTask(scanEngine, sections -> post(scanEngine, v -> v.onScanProgress(copy(sections))), items -> {
            // Completion preselects every entry of every item. The HashSet keeps an entry once
            // even if two items share it.
            Set<JunkEntry> selected = new HashSet<>();
            for (JunkItem item : items) {
                selected.addAll(item.entries);
            }
            post(scanEngine, v -> {
                // onScanComplete runs before onScanStopped in the same posted task.
                v.onScanComplete(items, selected);
                v.onScanStopped();
            });
        }).start();
    }

    /**
     * Copies type, state and size for each key into new objects. The main thread then reads values
     * fixed at posting time while the worker keeps updating the originals.
     */
    private static SparseArray<JunkSectionInfo> copy(SparseArray<JunkSectionInfo> sections) {
        SparseArray<JunkSectionInfo> copy = new SparseArray<>();
        for (int i = 0; i < sections.size(); i++) {
            JunkSectionInfo info = sections.valueAt(i);
            JunkSectionInfo snapshot = new JunkSectionInfo(info.type);
            snapshot.state = info.state;
            snapshot.size.set(info.size.get());
            copy.put(sections.keyAt(i), snapshot);
        }
        return copy;
    }

    private void post(JunkScanEngine scanEngine, java.util.function.Consumer<IScanJunkView> action) {
        handler.post(() -> {
            IScanJunkView view = attachedView;
            // engine == scanEngine rejects posts from a replaced scan. The cancelled check covers
            // onDestroy, which cancels without replacing.
            if (view != null && engine == scanEngine && !scanEngine.cancelled) {
                action.accept(view);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (engine != null) {
            engine.cancelled = true;
        }
        handler.removeCallbacksAndMessages(null);
    }
}
