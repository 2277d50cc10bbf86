/*
 * Shows photos in groups, a header row per PhotoGroup followed by its photos. Each group keeps its
 * chosen photos in its own selected set; child rows read it to set their checkbox, and headers
 * read it to choose between the select-all and deselect-all labels. Clicks go to
 * ItemCheckClickListener and SelectAllClickListener, which change the set, refresh rows and then
 * call updateSelectionUi, which recounts and updates the owning PhotoSelectFragment's select-all
 * checkbox and continue button.
 */
package app.gallery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import bridge.FragmentCallback;

import compress.PhotoSelectFragment;

import app.glide.GlideRequests;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import ora.lib.common.ui.view.ImageCheckBox;

import photos.Photo;
import photos.PhotoGroup;

import app.widget.recycler.ExpandableRecyclerAdapter;

import sorting.PhotoComparator;

import tools.PhotoUtils;

import utils.CollectionUtils;

public final class PhotoSelectAdapter extends ExpandableRecyclerAdapter {

    public Listener listener;

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageCheckBox checkBox;
        public final TextView sizeText;
        public final TextView dimensionText;

        public ImageViewHolder(@NonNull View view) {
            super(view);
            this.thumb = (ImageView) this.itemView.findViewById(R.id.iv_image);
            this.checkBox = (ImageCheckBox) this.itemView.findViewById(R.id.cb_select);
            this.sizeText = (TextView) this.itemView.findViewById(R.id.tv_size);
            this.dimensionText = (TextView) this.itemView.findViewById(R.id.tv_dimension);
        }
    }


    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView selectButton;

        public GroupViewHolder(@NonNull View view) {
            super(view);
            this.title = (TextView) this.itemView.findViewById(R.id.tv_title);
            this.selectButton = (TextView) this.itemView.findViewById(R.id.tv_btn_select);
        }
    }

    @Override
    public final int getChildCount(Object obj) {
        // The number of child rows under a group is its photo count.
        return ((PhotoGroup) obj).photos.size();
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupIndex, int childIndex, int adapterPosition) {
        PhotoSelectAdapter photoSelectAdapter = this;
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        PhotoGroup group = (PhotoGroup) photoSelectAdapter.getItem(groupIndex);
        Photo photo = (Photo) group.photos.get(childIndex);

        // The same element as photo, looked up again.
        Photo boundPhoto = (Photo) ((PhotoGroup) photoSelectAdapter.getItem(groupIndex)).photos.get(childIndex);
        ImageView imageView = imageViewHolder.thumb;

        // The thumbnail is loaded from source rather than from a file path.
        GlideRequests.with(imageView.getContext()).load(boundPhoto.source).into(imageView);
        imageViewHolder.sizeText.setText(PhotoUtils.formatSize(1, boundPhoto.size));
        // Locale.US with a multiplication sign, e.g. width 4000 and height 3000 show "4000 ×
        // 3000".
        imageViewHolder.dimensionText.setText(String.format(Locale.US, "%d \u00d7 %d", boundPhoto.width, boundPhoto.height));

        boolean contained = group.selected.contains(photo);
        // Holders are recycled, so the checkbox is set from the set on every bind rather than left
        // over from an earlier photo.
        imageViewHolder.checkBox.setChecked(contained);

        // The listener captures adapterPosition and childIndex at bind time and uses their
        // difference to find the header row.
        ItemCheckClickListener itemCheckClickListener = new ItemCheckClickListener(this, imageViewHolder, group, photo, adapterPosition, childIndex);
        // The click is taken on the thumbnail, not the checkbox; the listener toggles the checkbox
        // itself.
        imageViewHolder.thumb.setOnClickListener(itemCheckClickListener);

    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int groupIndex, int adapterPosition) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        PhotoGroup group = (PhotoGroup) getItem(groupIndex);
        groupViewHolder.title.setText(group.title);
        // Offer "select all" while any photo of the group is still unselected.
        boolean selectAll = false;
        ArrayList arrayList = group.photos;
        // An empty group leaves selectAll false, so it shows the deselect label.
        if (!CollectionUtils.isEmpty(arrayList)) {

            Iterator it = arrayList.iterator();

            while (it.hasNext()) {
                Photo next = (Photo) it.next();
                if (!group.selected.contains(next)) {
                    selectAll = true;
                    break;
                }
            }
        }
        int textRes = selectAll ? R.string.select_all : R.string.deselect_all;
        TextView textView = groupViewHolder.selectButton;
        textView.setText(textRes);
        // The listener keeps this selectAll value, so the label and the action agree until the
        // header is rebound.
        textView.setOnClickListener(new SelectAllClickListener(this, selectAll, group, adapterPosition));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        return new ImageViewHolder(o_2.c(viewGroup, R.layout.grid_item_photo_compress_image, viewGroup, false));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        return new GroupViewHolder(o_2.c(viewGroup, R.layout.list_item_photo_compress_group, viewGroup, false));
    }


    /**
     * Does nothing until a listener is set; the listener must be a FragmentCallback whose fragment
     * is a PhotoSelectFragment.
     */
    public final void updateSelectionUi() {
        Listener listener = this.listener;
        if (listener != null) {
            ArrayList selectedPhotos = this.getSelectedPhotos();
            PhotoSelectFragment fragment = (PhotoSelectFragment) ((FragmentCallback) listener).fragment;
            int defaultValue = PhotoSelectFragment.DEFAULT_VALUE;

            fragment.getClass();
            int size = selectedPhotos.size();
            CompoundButton compoundButton = fragment.selectAllCheckBox;
            boolean allSelected = false;
            // The checkbox is checked only with at least one pick and picks equal to every photo
            // across the fragment adapter's groups: with groups of 3 and 2, five picks check it,
            // four leave it clear, and zero picks always leave it clear, even when there are no
            // photos.
            if (size > 0) {

                ExpandableRecyclerAdapter adapter = fragment.adapter;
                int itemSize = adapter.items.size();
                int total = 0;
                for (int index = 0; index < itemSize; index++) {
                    total += ((PhotoGroup) adapter.getItem(index)).photos.size();
                }

                if (selectedPhotos.size() == total) {
                    allSelected = true;
                }
            }
            compoundButton.setChecked(allSelected);

            // With picks the continue text gets the count appended, e.g. " (4)" for four photos;
            // with none it is the bare text and the button is disabled.
            if (selectedPhotos.isEmpty()) {
                fragment.continueButton.setText(R.string.th_continue);
            } else {
                String text = fragment.getString(R.string.th_continue) + String.format(Locale.US, " (%d)", Integer.valueOf(size));
                fragment.continueButton.setText(text);
            }

            fragment.continueButton.setEnabled(!selectedPhotos.isEmpty());
        }
    }

    public PhotoSelectAdapter(ArrayList arrayList) {
        super(arrayList);
    }


    /**
     * Builds a new list from every group's set on each call, sorted with PhotoComparator; changing
     * the list doesn't change the selection.
     */
    public final ArrayList getSelectedPhotos() {
        ArrayList arrayList = new ArrayList();
        int itemSize = this.items.size();
        for (int index = 0; index < itemSize; index++) {
            arrayList.addAll(((PhotoGroup) getItem(index)).selected);
        }
        arrayList.sort(new PhotoComparator(2));
        return arrayList;
    }

    public final void clearSelections() {
        int itemSize = this.items.size();
        for (int index = 0; index < itemSize; index++) {
            ((PhotoGroup) getItem(index)).selected.clear();
        }
        // Rebinds every row so checkboxes and header labels match the cleared sets, then refreshes
        // the fragment's controls.
        notifyItemRangeChanged(0, this.itemCount);
        updateSelectionUi();
    }

    public interface Listener {

    }
}
