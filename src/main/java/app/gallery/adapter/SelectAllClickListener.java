/*
 * Header click that selects or clears a whole PhotoGroup, following the choice fixed when the
 * header was bound.
 */
package app.gallery.adapter;

import android.view.View;

import photos.PhotoGroup;

public final class SelectAllClickListener implements View.OnClickListener {
    public final PhotoSelectAdapter adapter;
    public final PhotoGroup group;
    public final int position;
    public final boolean selectAll;

    public SelectAllClickListener(PhotoSelectAdapter photoSelectAdapter, boolean selectAll, PhotoGroup photoGroup, int adapterPosition) {
        adapter = photoSelectAdapter;
        this.selectAll = selectAll;
        group = photoGroup;
        position = adapterPosition;
    }

    @Override
    public final void onClick(View view) {
        adapter.getClass();
        boolean shouldSelect = selectAll;
        PhotoGroup photoGroup = group;
        if (shouldSelect) {
            // Adding to the set skips photos already chosen.
            photoGroup.selected.addAll(photoGroup.photos);
        } else {
            photoGroup.selected.clear();
        }
        int size = photoGroup.photos.size();
        int adapterPosition = position;
        // Covers the header plus its children: a header at row 4 with 3 photos refreshes rows 4 to
        // 7.
        adapter.notifyItemRangeChanged(adapterPosition, size + 1);
        adapter.updateSelectionUi();
    }

}
