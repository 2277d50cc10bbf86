/*
 * Drives an expandable list of recycled photos. Each group header shows a days-left count and a
 * three-state checkbox, and each child shows a photo file from the recycle bin with its own
 * checkbox. Selection lives in selectedPhotos, which both group and child handlers edit. After a
 * change the affected rows are notified, and the listener's activity recomputes its selected state
 * through updateSelectedState. Tapping a child outside its checkbox opens the preview activity for
 * that photo's uuid.
 */
package app.recyclebin;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.PartialCheckBox;

import app.glide.GlideRequests;

import app.main.RecycleBinDirs;
import app.photo.similar.RecycledPhotoList;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.similarphoto.model.RecycledPhoto;
import ora.lib.similarphoto.ui.activity.PhotoRecycleBinActivity;
import ora.lib.similarphoto.ui.activity.RecycledPhotoPreviewActivity;

import expandable.ExpandableAdapter;
import expandable.ExpandableRecyclerAdapter;
import expandableholder.ChildHolderBase;
import expandableholder.GroupHolderBase;
import widget.expandable.ExpandableGroup;
import widget.expandable.ExpandableListPosition;

public final class RecycledPhotoAdapter extends ExpandableRecyclerAdapter implements ExpandableAdapter.OnChildCheckListener {
    /**
     * Selected photos across all groups, kept while groups collapse and rows recycle; membership
     * relies on RecycledPhoto equality, so adding a photo twice has no effect.
     */
    public final HashSet selectedPhotos = new HashSet();
    /**
     * May stay null; when set it must be a PhotoRecycleBinActivity.PhotoAdapterListener, since
     * each use casts it to that type to reach the activity.
     */
    public SelectionChangeListener selectionListener;

    public RecycledPhotoAdapter(List listPositionLike) {
        super(listPositionLike);
        // Ids come from getItemId below, letting RecyclerView match rows across changes.
        this.setHasStableIds(true);
        // Child checkbox changes are reported back to this adapter's onChildCheckChanged.
        this.childCheckListener = this;
    }

    /**
     * position is the flat adapter position of a group header; for any other row type the call
     * does nothing. Otherwise all of that group's photos are added to or removed from the
     * selection.
     */
    public static void selectGroupChildren(RecycledPhotoAdapter adapter, int position, boolean isSelected) {
        ExpandableListPosition listPosition = adapter.positionIndex.getExpandablePosition(position);
        if (2 == listPosition.type) {
            List<RecycledPhoto> photos = adapter.groups.get(listPosition.groupPos).items;
            if (isSelected) {
                adapter.selectedPhotos.addAll(photos);
            } else {
                adapter.selectedPhotos.removeAll(photos);
            }

            // Refreshes the photos.size() rows after the header, e.g. a header at 4 with 6 photos
            // refreshes rows 5 to 10, so their checkboxes redraw from the set.
            adapter.notifyItemRangeChanged(position + 1, photos.size());
            if (adapter.selectionListener != null) {
                SelectionChangeListener listener = adapter.selectionListener;
                PhotoRecycleBinActivity.PhotoAdapterListener activityListener = (PhotoRecycleBinActivity.PhotoAdapterListener) listener;
                activityListener.activity.updateSelectedState();
            }

        }
    }

    @Override
    public final GroupHolderBase onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupViewHolder(o_2.c(parent, R.layout.list_item_recycled_photo_group, parent, false));
    }

    @Override
    public final ChildHolderBase onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(o_2.c(parent, R.layout.grid_item_recycled_photo_child, parent, false));
    }

    @Override
    public final void onBindGroupViewHolder(GroupHolderBase groupViewHolder, int position, ExpandableGroup group) {
        GroupViewHolder holder = (GroupViewHolder) groupViewHolder;
        ((RecycledPhotoAdapter.GroupViewHolder) holder).gapView.setVisibility(position != 0 ? 0 : 8);
        // These angles match the animators' end values (180 expanded, 360 collapsed), so a rebound
        // header shows the same arrow the animation left.
        if (this.isGroupExpanded(group)) {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).arrowView.setRotation(180.0F);
        } else {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).arrowView.setRotation(360.0F);
        }

        Context context = ((RecycledPhotoAdapter.GroupViewHolder) holder).itemView.getContext();
        // count is shown as days left; 3 or fewer turns the text red, so 3 is red while 4 uses the
        // title color.
        int leftDays = ((RecycledPhotoList) group).count;
        if (leftDays <= 3) {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).leftDaysView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.th_text_red));
        } else {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).leftDaysView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_title));
        }

        ((RecycledPhotoAdapter.GroupViewHolder) holder).leftDaysView.setText(context.getString(R.string.left_day, leftDays));
        // all starts true and any false, and the loop stops once the group is known to be mixed.
        // With A selected and B not, B clears all while any is already true, so the loop breaks
        // and the box gets state 3. An empty group keeps all true.
        boolean allChildrenSelected = true;
        boolean anyChildrenSelected = false;
        Iterator iterator = group.items.iterator();

        while(iterator.hasNext()) {
            RecycledPhoto photo = (RecycledPhoto)iterator.next();
            if (!this.selectedPhotos.contains(photo)) {
                allChildrenSelected = false;
            } else {
                anyChildrenSelected = true;
            }

            if (!allChildrenSelected && anyChildrenSelected) {
                break;
            }
        }

        // State 1 means every photo is selected, 3 some and 2 none; GroupViewHolder.onClick reads
        // the same values.
        if (allChildrenSelected) {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).checkBox.setCheckState(1);
        } else if (anyChildrenSelected) {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).checkBox.setCheckState(3);
        } else {
            ((RecycledPhotoAdapter.GroupViewHolder) holder).checkBox.setCheckState(2);
        }

    }

    @Override
    public final void onBindChildViewHolder(ChildHolderBase holder, int groupPosition, ExpandableGroup expandableSelection, int position) {
        RecycledPhoto photo = (RecycledPhoto) expandableSelection.items.get(position);
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        Context context = childViewHolder.itemView.getContext();
        // The file is looked up in the similar-photo recycle bin directory, with the photo's uuid
        // as its name.
        GlideRequests.with(childViewHolder.itemView.getContext()).load(new File(RecycleBinDirs.getSimilarPhotoRecycleBin(context), photo.uuid)).into(childViewHolder.photoView);
        boolean isSelected = this.selectedPhotos.contains(photo);
        // Set on every bind so a recycled cell never keeps the previous photo's check.
        childViewHolder.checkBox.setChecked(isSelected);
    }

    @Override
    public final void onChildCheckChanged(boolean checked, ExpandableGroup expandableSelection, int pos) {
        RecycledPhoto photo = (RecycledPhoto)expandableSelection.items.get(pos);
        if (!checked) {
            this.selectedPhotos.add(photo);
        } else {
            this.selectedPhotos.remove(photo);
        }

        // Only the group header is refreshed, so its three-state checkbox is recomputed from the
        // set.
        int groupPosition = this.positionIndex.getFlatPositionForGroup(expandableSelection);
        this.notifyItemChanged(groupPosition);
        if (this.selectionListener != null) {
            SelectionChangeListener listener = this.selectionListener;
            PhotoRecycleBinActivity.PhotoAdapterListener activityListener = (PhotoRecycleBinActivity.PhotoAdapterListener)listener;
            activityListener.activity.updateSelectedState();
        }

    }

    /**
     * Expands every group, walking from the last to the first; a null group list leaves everything
     * as is.
     */
    public final void expandAll() {
        List<? extends ExpandableGroup> groups = this.groups;
        if (groups != null) {
            for(int i = groups.size() - 1; i >= 0; --i) {
                ExpandableGroup group = groups.get(i);
                this.setGroupExpanded(group, true);
            }
        }

    }

    @Override
    public final long getItemId(int position) {
        ExpandableListPosition listPosition = this.positionIndex.getExpandablePosition(position);
        int type = listPosition.type;
        return type==2 ? ("group://" + listPosition.groupPos).hashCode() : ("child://" + listPosition.groupPos + "/" + listPosition.childPos).hashCode();
    }

    /**
     * Both the checkbox and the whole cell send clicks to onClick, which tells them apart.
     */
    public final class ChildViewHolder extends ChildHolderBase {
        public final ImageCheckBox checkBox;
        public final ImageView photoView;

        public ChildViewHolder(View view) {
            super(view);
            this.photoView = (ImageView)view.findViewById(R.id.iv_recycled_photo);
            this.checkBox = (ImageCheckBox)view.findViewById(R.id.cb_select);
            this.checkBox.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public final Checkable getCheckable() {
            return this.checkBox;
        }

        @Override
        public final void onClick(View v) {
            if (this.checkBox == v) {
                // Checkbox clicks take the base class's handling; any other tap on the cell opens
                // the preview.
                super.onClick(v);
            } else {
                if (RecycledPhotoAdapter.this.selectionListener != null) {
                    // The holder's bound position is mapped to group and child indices to find the
                    // tapped photo.
                    ExpandableListPosition position = RecycledPhotoAdapter.this.positionIndex.getExpandablePosition(this.getBindingAdapterPosition());
                    SelectionChangeListener listener = RecycledPhotoAdapter.this.selectionListener;
                    if (listener != null) {
                        RecycledPhoto photo = (RecycledPhoto) RecycledPhotoAdapter.this.groups.get(position.groupPos).items.get(position.childPos);
                        PhotoRecycleBinActivity.PhotoAdapterListener activityListener = (PhotoRecycleBinActivity.PhotoAdapterListener) listener;
                        Intent intent = new Intent(activityListener.activity, RecycledPhotoPreviewActivity.class);
                        // The photo is passed only as its uuid under the key
                        // "recycled_photo_uuid", which the preview must read back with the same
                        // key.
                        intent.putExtra("recycled_photo_uuid", photo.uuid);
                        activityListener.activity.startActivity(intent);
                    }
                }

            }
        }
    }

    /**
     * Only the checkbox is given this listener here; other clicks that reach onClick go to
     * GroupHolderBase.
     */
    public final class GroupViewHolder extends GroupHolderBase {
        public final ImageView arrowView;
        public final PartialCheckBox checkBox;
        public final View gapView;
        public final TextView leftDaysView;

        public GroupViewHolder(View view) {
            super(view);
            this.leftDaysView = (TextView)view.findViewById(R.id.tv_left_days);
            this.checkBox = (PartialCheckBox)view.findViewById(R.id.pcb_select);
            this.arrowView = (ImageView)view.findViewById(R.id.iv_arrow);
            this.gapView = view.findViewById(R.id.v_gap);
            this.checkBox.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (v == this.checkBox) {
                PartialCheckBox groupCheckBox = this.checkBox;
                int state = groupCheckBox.getCheckState();
                // From none (2) or some (3) a tap selects the whole group; from all (1) it clears
                // it. The box is set at once, before the child rows are refreshed.
                if (3 != state && 2 != state) {
                    groupCheckBox.setCheckState(2);
                    RecycledPhotoAdapter.selectGroupChildren(RecycledPhotoAdapter.this, this.getBindingAdapterPosition(), false);
                } else {
                    groupCheckBox.setCheckState(1);
                    RecycledPhotoAdapter.selectGroupChildren(RecycledPhotoAdapter.this, this.getBindingAdapterPosition(), true);
                }
            } else {
                super.onClick(v);
            }

        }

        @Override
        public final void onCollapsed() {
            // Turns the arrow from 180 to 360 degrees in 300 ms, ending at the angle
            // onBindGroupViewHolder uses for a collapsed group.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.arrowView, View.ROTATION, new float[]{180.0F, 360.0F});
            animator.setDuration(300L);
            animator.start();
        }

        @Override
        public final void onExpanded() {
            // Reverse turn, 360 to 180, ending at the expanded angle.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.arrowView, View.ROTATION, new float[]{360.0F, 180.0F});
            animator.setDuration(300L);
            animator.start();
        }
    }

    /**
     * Declares no methods; callers reach the activity by casting to
     * PhotoRecycleBinActivity.PhotoAdapterListener.
     */
    public interface SelectionChangeListener {
    }
}
