/*
 * Selectable list of one media type's files, built on SelectableFileAdapter. The base class reads
 * rows, names and files through the items, nameOf and fileOf overrides, and selection changes are
 * passed on to the optional selectionListener.
 */
package app.whatsapp.adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import adapter.SelectableFileAdapter;

import ora.lib.whatsappcleaner.model.FileInfo;

/** The files of one WhatsApp media type, as a grid or a list; a tap selects a file. */
public final class JunkFileAdapter extends SelectableFileAdapter<FileInfo> {
    public final List<FileInfo> files = new ArrayList<>();
    public Runnable selectionListener;

    public JunkFileAdapter(int layoutRes) {
        super(layoutRes);
    }

    /**
     * Returns the base class's selection set itself, not a copy.
     */
    public final Set<FileInfo> getSelectedItems() {
        return selectedItems;
    }

    public final void setFiles(List<FileInfo> newFiles) {
        files.clear();
        files.addAll(newFiles);
        // Drops selections of files that are not in the new list, so a removed file cannot stay
        // selected.
        selectedItems.retainAll(files);
        notifyDataSetChanged();
    }

    @Override
    public List<FileInfo> items() {
        return files;
    }

    @Override
    public String nameOf(FileInfo item) {
        return item.fileName;
    }

    @Override
    public File fileOf(FileInfo item) {
        return item.file;
    }

    @Override
    public void onSelectionChanged() {
        if (selectionListener != null) {
            selectionListener.run();
        }
    }
}
