/*
 * Binds recycle-bin items through SelectableFileAdapter: it supplies the item list, the file to
 * load and the name to show, and forwards selection changes to listener. It adds a thumbnail tap
 * that opens the preview screen for the item's uuid. Row and check-box taps toggle selection.
 * selectedPhotos is the same set object as selectedItems.
 */
package adapter;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import entity.RecycledFileItem;
import ora.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;

/**
 * Grid of the files in the file recycle bin; a tap on the thumbnail opens the file's preview, a tap
 * on the check box selects or unselects it.
 */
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
        // Drops selected items that are no longer in items, then rebinds, so after a refresh the
        // selection holds only listed items.
        selectedItems.retainAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FileViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Giving the check box the holder as its click listener makes a tap on the box run the
        // same selection toggle as a tap on the row.
        holder.checkBox.setOnClickListener(holder);
        holder.thumbView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The preview screen receives the file by uuid under the "recycled_photo_uuid" extra.
                Intent intent = new Intent(v.getContext(), RecycledFilePreviewActivity.class);
                intent.putExtra("recycled_photo_uuid", items.get(position).recycledFile.uuid);
                v.getContext().startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public List<RecycledFileItem> items() {
        return items;
    }

    @Override
    public String nameOf(RecycledFileItem item) {
        // A stored file named by its uuid is shown under its source file's name, e.g. a file
        // stored as its uuid with source path ending in a.jpg shows as a.jpg. Any other file keeps
        // its own name.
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
