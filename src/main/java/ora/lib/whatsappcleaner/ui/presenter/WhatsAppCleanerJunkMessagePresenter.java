/*
 * Scans the files of one media type on a new thread and posts them to the view on the main thread.
 * cleanFiles copies the chosen files and moves each one to the recycle bin on another thread. It
 * then posts how many were moved and their total bytes, and scans the same type again so the view
 * gets the remaining files.
 */
package ora.lib.whatsappcleaner.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mvp.BasePresenter;

import ora.lib.whatsappcleaner.model.FileInfo;

import view.BaseView;

import whatsappclean.WhatsAppFileScanner;
import whatsappclean.WhatsAppJunkCleaner;

/** Lists the files of one WhatsApp media type and moves the chosen ones to the file recycle bin. */
public class WhatsAppCleanerJunkMessagePresenter extends BasePresenter<WhatsAppCleanerJunkMessagePresenter.View> {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Type from the last loadFiles call; cleanFiles reuses it for the rescan, so loadFiles must
     * run first.
     */
    public int type;

    public interface View extends BaseView {
        void showFiles(List<FileInfo> files);

        void showCleanResult(int count, long size);

        Context getContext();
    }

    public final void loadFiles(int type) {
        this.type = type;
        new Thread(() -> {
            List<FileInfo> files = WhatsAppFileScanner.scan(type);
            handler.post(() -> {
                if (view != null) {
                    view.showFiles(files);
                }
            });
        }).start();
    }

    public final void cleanFiles(Collection<FileInfo> files) {
        // The cleaner needs the view's context, so nothing happens without a view.
        if (view == null) {
            return;
        }
        WhatsAppJunkCleaner cleaner = new WhatsAppJunkCleaner(view.getContext());
        // A copy, so later changes to the caller's collection don't affect this clean.
        ArrayList<FileInfo> toClean = new ArrayList<>(files);
        new Thread(() -> {
            int count = 0;
            long size = 0;
            for (FileInfo file : toClean) {
                // Only files the cleaner reports as moved are counted. Example: files of 10, 20
                // and 30 bytes where the second fails give count 2 and size 40.
                if (cleaner.moveToRecycleBin(file)) {
                    count++;
                    size += file.size;
                }
            }
            // Final copies so the posted lambda can capture the totals.
            int cleaned = count;
            long freed = size;
            handler.post(() -> {
                if (view != null) {
                    view.showCleanResult(cleaned, freed);
                }
            });
            // Starts a new scan thread from here, so the file list refreshes after the result is
            // posted.
            loadFiles(type);
        }).start();
    }
}
