/*
 * Keeps the full list in allFiles and the filtered rows in shownFiles. applyFilter rebuilds the
 * rows after setFiles or setFilterType and drops any selection that is no longer shown, so
 * selectedFiles and getSelectedSize cover only visible files. Check boxes edit selectedFiles and
 * notify selectionListener, and a row tap goes to clickListener. Callers refresh the list after
 * either setter, since neither notifies the RecyclerView.
 */
package bigfilesadapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import commonutil.Formatter;
import functional.ValueConsumer;
import ora.lib.bigfiles.model.FileInfo;
import selection.SelectionListener;

/** The big files list, narrowed by the type filter (0 all, 1-7 as FileInfo.getType), with a check box per file. */
public class BigFilesAdapter extends RecyclerView.Adapter<BigFilesAdapter.FileHolder> {
    /**
     * Membership uses FileInfo's equals and hashCode, so a selection survives a new list of equal
     * objects.
     */
    public final HashSet<FileInfo> selectedFiles = new HashSet<>();
    public SelectionListener selectionListener;
    public ValueConsumer<FileInfo> clickListener;
    private final List<FileInfo> allFiles = new ArrayList<>();
    private final List<FileInfo> shownFiles = new ArrayList<>();
    private int filterType;

    public void setFiles(List<FileInfo> files) {
        allFiles.clear();
        allFiles.addAll(files);
        // Drops selections of files not in the new list before the filter narrows them further.
        selectedFiles.retainAll(files);
        applyFilter();
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        applyFilter();
    }

    private void applyFilter() {
        shownFiles.clear();
        for (FileInfo file : allFiles) {
            // Type 0 shows everything; type 3, for example, keeps only files whose getType returns
            // 3.
            if (filterType == 0 || file.getType() == filterType) {
                shownFiles.add(file);
            }
        }
        selectedFiles.retainAll(shownFiles);
    }

    public long getSelectedSize() {
        // The sum of selected sizes; 0 with nothing selected.
        long size = 0L;
        for (FileInfo file : selectedFiles) {
            size += file.size;
        }
        return size;
    }

    @Override
    public int getItemCount() {
        return shownFiles.size();
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        FileInfo file = shownFiles.get(position);
        Context context = holder.itemView.getContext();
        holder.name.setText(file.getName());
        holder.detail.setText(Formatter.formatSize(1, file.size) + "  "
                + DateUtils.formatDateTime(context, file.lastModified, DateUtils.FORMAT_SHOW_DATE));
        // Detached first because a recycled holder still has the previous file's listener, which
        // setChecked would otherwise fire and so change that file's selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedFiles.contains(file));
        // Captures this row's file, so a check toggles that file and then notifies
        // selectionListener.
        holder.checkBox.setOnCheckedChangeListener((b, checked) -> {
            if (checked) {
                selectedFiles.add(file);
            } else {
                selectedFiles.remove(file);
            }
            if (selectionListener != null) {
                selectionListener.onSelectModified();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.accept(file);
            }
        });
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;
        final CheckBox checkBox;

        FileHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // Full width (-1), with height wrapping its content (-2).
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp in pixels, which is 24 px at density 2; the row gets 24 px on the left and 12
            // px elsewhere.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding / 2, padding / 2);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            detail = new TextView(context);
            texts.addView(name);
            texts.addView(detail);
            checkBox = new CheckBox(context);
            // Zero width with weight 1 lets the texts take all the space the check box leaves.
            row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));
            row.addView(checkBox);
        }
    }
}
