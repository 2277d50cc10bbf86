/*
 * Subclasses supply fixed flags through the no-argument getMovementFlags, which the RecyclerView
 * overload returns for every row. Dragging is refused because onMove returns false, and a
 * completed swipe passes the row's adapter position to the listener.
 */
package touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** ItemTouchHelper callback with fixed movement flags that hands a swiped row to its listener. */
public abstract class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final SwipeListener listener;

    protected ItemTouchCallback(SwipeListener listener) {
        this.listener = listener;
    }

    public abstract int getMovementFlags();

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return getMovementFlags();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // The position can be RecyclerView.NO_POSITION (-1) if the row was unbound in the
            // meantime, and the listener receives it unchecked.
            listener.onItemSwiped(viewHolder.getBindingAdapterPosition());
        }
    }

    public interface SwipeListener {
        void onItemSwiped(int position);
    }
}
