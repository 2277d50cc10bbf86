/*
 * Toggles one photo's selection in PhotoSelectAdapter and refreshes the affected rows and the
 * fragment's controls.
 */
package app.gallery.adapter;

import android.view.View;

import java.util.HashSet;

import photos.Photo;
import photos.PhotoGroup;

public final class ItemCheckClickListener implements View.OnClickListener {

    public final PhotoSelectAdapter adapter;
    public final PhotoSelectAdapter.ImageViewHolder holder;
    public final PhotoGroup item;
    public final Photo photo;
    public final int position;
    public final int groupPosition;

    public ItemCheckClickListener(PhotoSelectAdapter photoSelectAdapter, PhotoSelectAdapter.ImageViewHolder imageViewHolder, PhotoGroup group, Photo photoItem, int adapterPosition, int flatPos) {
        adapter = photoSelectAdapter;
        holder = imageViewHolder;
        item = group;
        photo = photoItem;
        position = adapterPosition;
        groupPosition = flatPos;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.getClass();
        PhotoSelectAdapter.ImageViewHolder imageViewHolder = this.holder;
        // Toggled before it is read, so the set follows what the checkbox now shows.
        imageViewHolder.checkBox.toggle();
        boolean isChecked = imageViewHolder.checkBox.isChecked();
        HashSet selected = item.selected;
        Photo photoItem = photo;
        if (isChecked) {
            selected.add(photoItem);
        } else {
            selected.remove(photoItem);
        }
        // A child at position 7 with index 2 refreshes row 4, the one before its first child,
        // where the group header sits, so its select-all label is rebound.
        adapter.notifyItemChanged(position - groupPosition - 1);
        this.adapter.updateSelectionUi();
    }
}
