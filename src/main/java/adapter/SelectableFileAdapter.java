/*
 * Base for file lists whose rows show a Glide-loaded thumbnail, a name and a check box. Subclasses
 * supply the items, each item's name and file, and the reaction to a change. The base keeps
 * selectedItems and toggles an item's membership on a row tap, rebinding that row before calling
 * onSelectionChanged. The layout passed to the constructor must contain the thumbnail, name and
 * check-box ids.
 */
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

import java.io.File;
import java.util.HashSet;
import java.util.List;

/** Files with a thumbnail, a name and a checkbox, as a grid or a list; a tap selects or unselects one. */
public abstract class SelectableFileAdapter<T> extends RecyclerView.Adapter<SelectableFileAdapter<T>.FileViewHolder> {
    /**
     * Items are matched by equals and hashCode, so T needs consistent ones. This class never
     * prunes the set when the items change.
     */
    public final HashSet<T> selectedItems = new HashSet<>();
    public final int layoutRes;

    protected SelectableFileAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public abstract List<T> items();

    public abstract String nameOf(T item);

    public abstract File fileOf(T item);

    public abstract void onSelectionChanged();

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        T item = items().get(position);
        holder.nameView.setText(nameOf(item));
        holder.checkBox.setChecked(selectedItems.contains(item));
        Glide.with(holder.itemView).load(fileOf(item)).placeholder(R.drawable.ic_vector_default_placeholder).into(holder.thumbView);
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty.
        return items() == null ? 0 : items().size();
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
            // Taps on a holder that has no adapter position are ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            T item = items().get(position);
            // remove returns false when the item was not selected, and the item is then added, so
            // one tap selects and the next unselects.
            if (!selectedItems.remove(item)) {
                selectedItems.add(item);
            }
            notifyItemChanged(position);
            onSelectionChanged();
        }
    }
}
