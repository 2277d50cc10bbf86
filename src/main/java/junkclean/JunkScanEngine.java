/*
 * Runs the cache, ad, APK, residual and temp scanners one after another, reporting a per-type
 * JunkSectionInfo map to a listener before and after each one. The same sections map is updated in
 * place and handed to every progress call. Only categories that found entries are returned.
 * JunkScanTask calls scan on its own thread.
 */
package junkclean;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import entry.JunkEntry;
import finder.JunkFinderResult;
import junkscan.AdJunkScanner;
import junkscan.ApkFileScanner;
import junkscan.CacheJunkScanner;
import junkscan.JunkScanner;
import junkscan.ResidualFileScanner;
import junkscan.TempFileScanner;
import logging.Logger2;
import model.JunkItem;
import model.JunkSectionInfo;

/** Runs the five junk scanners in turn, keeping each category's state and size up to date. */
public class JunkScanEngine {
    public static final Logger2 LOG = Logger2.forClass(JunkScanEngine.class);

    public interface Listener {
        void onProgress(SparseArray<JunkSectionInfo> sections);
    }

    public final SparseArray<JunkSectionInfo> sections = new SparseArray<>();
    /**
     * Volatile so that a cancel from another thread is seen; it is checked only between scanners,
     * so the running scanner finishes first.
     */
    public volatile boolean cancelled;
    private final Context context;
    private final JunkFinderResult finder;

    public JunkScanEngine(Context context, JunkFinderResult finder) {
        this.context = context.getApplicationContext();
        this.finder = finder;
    }

    public List<JunkItem> scan(Listener listener) {
        JunkScanner[] scanners = {new CacheJunkScanner(), new AdJunkScanner(), new ApkFileScanner(),
                new ResidualFileScanner(), new TempFileScanner()};
        for (JunkScanner scanner : scanners) {
            // Every category gets a section before any scan starts, so the first progress call
            // already lists all five.
            sections.put(scanner.type, new JunkSectionInfo(scanner.type));
        }
        List<JunkItem> items = new ArrayList<>();
        for (JunkScanner scanner : scanners) {
            if (cancelled) {
                break;
            }
            JunkSectionInfo info = sections.get(scanner.type);
            info.state = 1;
            listener.onProgress(sections);
            List<JunkEntry> entries = new ArrayList<>();
            try {
                scanner.scan(context, finder, entries);
            } catch (RuntimeException e) {
                LOG.error("Junk scanner failed: " + scanner.type, e);
            }
            JunkItem item = new JunkItem(scanner.type, entries);
            info.size.set(item.size);
            info.state = 2;
            if (!entries.isEmpty()) {
                items.add(item);
            }
            listener.onProgress(sections);
        }
        return items;
    }
}
