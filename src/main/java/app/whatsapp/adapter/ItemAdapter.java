/*
 * RecyclerView adapter showing one row per WhatsApp media type. setItems replaces the adapter's
 * own copy of the list and redraws every row. Each bound row shows the type's title, its file
 * count and its total size, and each holder sends taps to a ClickDispatcher.
 */
package app.whatsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import java.util.ArrayList;
import java.util.List;

import app.whatsapp.model.JunkItem;

import commonutil.Formatter;

import ui.listeners.ClickDispatcher;

/** The WhatsApp media types with their file count and size; a tap opens the type. */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    /**
     * Indexed by JunkItem.type, so each type must be between 0 and 5; a type outside that range
     * throws when its row is bound.
     */
    public static final int[] TYPE_TITLES = {R.string.whatsapp_images, R.string.whatsapp_videos, R.string.whatsapp_voice_notes,
            R.string.whatsapp_audio, R.string.whatsapp_documents, R.string.whatsapp_junk};
    public final List<JunkItem> items = new ArrayList<>();
    public OnItemClickListener listener;

    /** Taps are routed by the click dispatcher to the screen's handler. */
    public interface OnItemClickListener {
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter until
     * setItems is called again.
     */
    public final void setItems(List<JunkItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_whatsapp_junk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        JunkItem item = items.get(position);
        holder.titleView.setText(TYPE_TITLES[item.type]);
        holder.countView.setText(String.valueOf(item.files.size()));
        // The size is the JunkItem's precomputed total of its files' sizes.
        holder.sizeView.setText(Formatter.formatSize(1, item.size));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemAdapter outer = ItemAdapter.this;
        public final TextView titleView;
        public final TextView countView;
        public final TextView sizeView;

        public ItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            countView = view.findViewById(R.id.tv_count);
            sizeView = view.findViewById(R.id.tv_size);
            // The listener is installed once, when the holder is created, and receives the holder
            // itself with the code 13 rather than a row index.
            view.setOnClickListener(new ClickDispatcher(this, 13));
        }
    }
}
