package selection;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public boolean selectionMode = false;
    public SelectionListener listener;

    /**
     * One shared payload for selection-only rebinds, so it can be compared by identity.
     */
    public static final Object PAYLOAD = new Object();

    // Only toggles while selection mode is on; rebinds the item with a partial payload
    public final void toggleItem(int position) {
        if (!selectionMode) {
            return;
        }
        // The listener hears only about real changes; out-of-range positions cause no rebind.
        if (toggleSelected(position)) {
            notifyItemChanged(position, PAYLOAD);
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
    }

    // Returns true if the selection state of the item changed
    public abstract boolean toggleSelected(int position);

    public interface SelectionListener {
        void onSelectionChanged();
    }
}
