package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;

import entity.RecycledFileItem;

/** Grid of the files in the file recycle bin; a tap selects or unselects a file. */
public final class RecycledFilesAdapter extends RecyclerView.Adapter<RecycledFilesAdapter.FileViewHolder> {
    public final List<RecycledFileItem> items;
    public final HashSet<RecycledFileItem> selectedItems = new HashSet<>();
    public final HashSet<RecycledFileItem> selectedPhotos = selectedItems;
    public Listener listener;

    public interface Listener {
        void onSelectionChanged();

        void onSelectAllChanged();
    }

    public RecycledFilesAdapter(List<RecycledFileItem> items) {
        this.items = items;
    }

    public final void refresh() {
        selectedItems.retainAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recycled_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        RecycledFileItem item = items.get(position);
        holder.nameView.setText(item.file.getName().equals(item.recycledFile.uuid)
                ? new java.io.File(item.recycledFile.sourcePath).getName() : item.file.getName());
        holder.checkBox.setChecked(selectedItems.contains(item));
        Glide.with(holder.itemView).load(item.file).placeholder(R.drawable.ic_vector_default_placeholder).into(holder.thumbView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumbView;
        public final TextView nameView;
        public final CheckBox checkBox;

        public FileViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_thumbnail);
            nameView = view.findViewById(R.id.tv_name);
            checkBox = view.findViewById(R.id.cb_select);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            RecycledFileItem item = items.get(position);
            if (!selectedItems.remove(item)) {
                selectedItems.add(item);
            }
            notifyItemChanged(position);
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
    }
}
