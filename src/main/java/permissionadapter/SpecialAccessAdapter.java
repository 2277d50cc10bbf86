/*
 * Shows a fixed list of SpecialAccessItem rows in a RecyclerView, reusing GroupRows.RowHolder and
 * the permission row layout. Each bound row passes a tap on its whole item view to the Listener,
 * along with that row's item.
 */
package permissionadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import battery.clean.master.antivirus.ora.R;
import permissionmodel.SpecialAccessItem;

/** The fixed special-access rows; a tap is handed to the listener. */
public final class SpecialAccessAdapter extends RecyclerView.Adapter<GroupRows.RowHolder> {
    public interface Listener {
        void onItemClick(SpecialAccessItem item);
    }

    private final List<SpecialAccessItem> items;
    private final Listener listener;

    /**
     * The context is not kept; rows are inflated from the parent's context instead. The list
     * reference is held as given, so later changes to it show only after the adapter is notified.
     */
    public SpecialAccessAdapter(Context context, List<SpecialAccessItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public GroupRows.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupRows.RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_permission_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupRows.RowHolder holder, int position) {
        SpecialAccessItem item = items.get(position);
        holder.title.setText(item.title);
        holder.icon.setImageResource(item.iconRes);
        // The click listener is set again on every bind, so a recycled holder reports the item it
        // now shows, not an earlier one.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }
}
