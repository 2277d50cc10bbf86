package adapter;

import battery.clean.master.antivirus.ora.R;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import entity.RecycledFileItem;

/** Grid of the files in the file recycle bin; a tap selects or unselects a file. */
public final class RecycledFilesAdapter extends SelectableFileAdapter<RecycledFileItem> {
    public final List<RecycledFileItem> items;
    public final HashSet<RecycledFileItem> selectedPhotos = selectedItems;
    public Listener listener;

    public interface Listener {
        void onSelectionChanged();

        void onSelectAllChanged();
    }

    public RecycledFilesAdapter(List<RecycledFileItem> items) {
        super(R.layout.grid_item_recycled_file);
        this.items = items;
    }

    public final void refresh() {
        selectedItems.retainAll(items);
        notifyDataSetChanged();
    }

    @Override
    public List<RecycledFileItem> items() {
        return items;
    }

    @Override
    public String nameOf(RecycledFileItem item) {
        return item.file.getName().equals(item.recycledFile.uuid)
                ? new File(item.recycledFile.sourcePath).getName() : item.file.getName();
    }

    @Override
    public File fileOf(RecycledFileItem item) {
        return item.file;
    }

    @Override
    public void onSelectionChanged() {
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }
}
