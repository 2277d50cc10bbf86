/*
 * Shows each duplicate group as a header row (first file's name, copy count and size) followed by
 * one checkable row per file, and tracks how many files are checked and their total size. Check
 * boxes add to or remove from the group's selectedFiles, then recalculateSelection totals all
 * groups and updates the host screen's delete button. Tapping a file row opens a details dialog on
 * the host activity. Rows are built in code, with group rows indented 12 dp and file rows 24 dp.
 */
package jr;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.widget.recycler.ExpandableRecyclerAdapter;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import commonutil.Formatter;
import hr.ScanItem;
import ora.lib.bigfiles.model.FileInfo;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/** Duplicate groups: a header per group, then its files (newest first) with check boxes; keeps the selection totals. */
public class DuplicateFilesAdapter extends ExpandableRecyclerAdapter<ScanItem, DuplicateFilesAdapter.Row, DuplicateFilesAdapter.Row>
        implements ThinkRecyclerView.b_2 {
    public interface Callback {
    }

    /**
     * Totals over every group's selectedFiles, rebuilt from scratch by recalculateSelection rather
     * than adjusted per toggle.
     */
    public int selectedCount;
    public long selectedSize;
    /**
     * May be null; then selection changes still update the totals, but no button changes and file
     * taps open no dialog.
     */
    public DuplicateFilesMainActivity hostListener;
    public Callback callback;

    /**
     * The list's elements must be ScanItem objects, since every bind reads them as such.
     */
    public DuplicateFilesAdapter(ArrayList items) {
        super(items);
    }

    @Override
    public int getChildCount(ScanItem item) {
        return item.files.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they stay stable only while the list does not change.
        return position;
    }

    public void refreshSelectedSize() {
        recalculateSelection();
    }

    /**
     * Example: one group with checked files of 10 and 20 bytes and another with one checked file
     * of 5 bytes gives count 3 and size 35.
     */
    public void recalculateSelection() {
        int count = 0;
        long size = 0L;
        for (ScanItem item : items) {
            for (FileInfo file : item.selectedFiles) {
                count++;
                size += file.size;
            }
        }
        selectedCount = count;
        selectedSize = size;
        notifySelectionChanged();
    }

    /** Selects every file of each group but the newest (the first, as files are newest first). */
    public void selectKeepNewest() {
        for (ScanItem item : items) {
            item.selectedFiles.clear();
            // Each group's selection is replaced rather than added to, so earlier checks are
            // dropped; a group of three files keeps its first file and selects the other two.
            item.selectedFiles.addAll(item.files.subList(1, item.files.size()));
        }
        recalculateSelection();
    }

    public void notifySelectionChanged() {
        // Without a host or its delete button, only the totals change.
        Button button = hostListener == null ? null : hostListener.deleteButton;
        if (button != null) {
            // The button is enabled only for a positive total, so a selection made up only of
            // zero-byte files leaves it disabled and labelled plain delete.
            button.setEnabled(selectedSize > 0);
            button.setText(selectedSize > 0
                    ? hostListener.getString(R.string.text_btn_delete_size, Formatter.formatSize(1, selectedSize))
                    : hostListener.getString(R.string.delete));
        }
    }

    @Override
    public void onBindGroupViewHolder(Row holder, int groupIndex, int position) {
        ScanItem item = items.get(groupIndex);
        // The first file's size is shown as the size of each copy, so the detail reads the copy
        // count, "×", then that size.
        long size = item.files.isEmpty() ? 0L : item.files.get(0).size;
        holder.title.setText(item.files.get(0).getName());
        holder.detail.setText(item.files.size() + " × " + Formatter.formatSize(1, size));
        // Group rows reuse Row, so the check box is hidden and any click listener left from an
        // earlier bind is cleared.
        holder.checkBox.setVisibility(android.view.View.GONE);
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public void onBindChildViewHolder(Row holder, int groupIndex, int childIndex, int position) {
        ScanItem item = items.get(groupIndex);
        FileInfo file = item.files.get(childIndex);
        holder.title.setText(file.getName());
        holder.detail.setText(file.path);
        holder.checkBox.setVisibility(android.view.View.VISIBLE);
        // Removing the old listener before setChecked keeps a recycled row from firing its
        // previous file's listener and changing another group's selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.selectedFiles.contains(file));
        // Every toggle recomputes the totals over all groups and refreshes the delete button.
        holder.checkBox.setOnCheckedChangeListener((b, checked) -> {
            if (checked) {
                item.selectedFiles.add(file);
            } else {
                item.selectedFiles.remove(file);
            }
            recalculateSelection();
        });
        holder.itemView.setOnClickListener(v -> {
            if (hostListener != null) {
                // The dialog receives the file as a Parcelable under "key_file_info" and is shown
                // on the host activity.
                DuplicateFilesMainActivity.FileInfoDialogFragment dialog = new DuplicateFilesMainActivity.FileInfoDialogFragment();
                Bundle args = new Bundle();
                args.putParcelable("key_file_info", file);
                dialog.setArguments(args);
                dialog.showSafely(hostListener, "FileInfoDialogFragment");
            }
        });
    }

    @Override
    public Row onCreateChildViewHolder(ViewGroup viewGroup) {
        // File rows are indented 24 dp so they sit under their 12 dp group header.
        return new Row(viewGroup.getContext(), 24);
    }

    @Override
    public Row onCreateGroupViewHolder(ViewGroup viewGroup) {
        return new Row(viewGroup.getContext(), 12);
    }

    public static class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;
        final CheckBox checkBox;

        /**
         * Builds a horizontal row: a vertical title and detail pair that takes the spare width,
         * then a check box. Padding converts dp to pixels by screen density, so indent 24 at
         * density 2.0 gives 48 px on the left and 12 px on the other sides.
         */
        Row(Context context, int indentDp) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            row.setGravity(Gravity.CENTER_VERTICAL);
            float density = context.getResources().getDisplayMetrics().density;
            row.setPadding((int) (indentDp * density), (int) (6 * density), (int) (6 * density), (int) (6 * density));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            detail = new TextView(context);
            texts.addView(title);
            texts.addView(detail);
            checkBox = new CheckBox(context);
            // Width 0 with weight 1 lets the texts fill whatever the check box leaves.
            row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));
            row.addView(checkBox);
        }
    }
}
