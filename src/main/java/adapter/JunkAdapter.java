/*
 * Shows scan results as one flat row list: each JunkItem category is a header row followed by its
 * JunkEntry rows. selectedEntries holds the chosen entries. A header's box is checked only when
 * all its entries are selected, and toggling it adds or removes every entry of that category. Each
 * change sends a copy of the selection to selectionListener and rebinds the whole list, keeping
 * header and entry boxes consistent. Rows are built in code rather than inflated.
 */
package adapter;

import android.content.Context;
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
import java.util.Set;

import battery.clean.master.antivirus.ora.R;
import commonutil.Formatter;
import entry.JunkEntry;
import model.JunkItem;
import sticky.StickyHeaderAdapter;
import sticky.StickyHeaderDecorator;

/** The scan result list: a header row per junk category, then its entries, each with a check box. */
public class JunkAdapter extends RecyclerView.Adapter<JunkAdapter.RowHolder>
        implements StickyHeaderDecorator.Source, StickyHeaderAdapter.HeaderBinder<JunkItem> {
    public interface SelectionListener {
        void onSelectionChanged(HashSet selectedItems);
    }

    /**
     * Indexed by JunkItem.type, so types must be 0 to 4. Any other value throws
     * ArrayIndexOutOfBoundsException in binding and in getHeaderText.
     */
    private static final int[] TITLES = {R.string.item_title_cache_junk, R.string.item_title_ad_junk,
            R.string.item_title_obsolete_apk, R.string.item_title_residual_files, R.string.item_title_clean_more};

    public Set<JunkEntry> selectedEntries = new HashSet<>();
    public final List<JunkItem> groups = new ArrayList<>();
    public StickyHeaderAdapter<JunkItem> stickyHeaderAdapter;
    public SelectionListener selectionListener;
    private final List<Object> rows = new ArrayList<>();
    /**
     * Taken from the parent each time a holder is created; getHeaderText returns an empty string
     * until the first holder exists.
     */
    private Context context;

    public void setData(List<JunkItem> items, boolean notify) {
        groups.clear();
        groups.addAll(items);
        rows.clear();
        for (JunkItem item : items) {
            rows.add(item);
            rows.addAll(item.entries);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public StickyHeaderAdapter<?> getStickyHeaderAdapter() {
        return stickyHeaderAdapter;
    }

    @Override
    public int getHeaderPosition(int groupIndex) {
        return rows.indexOf(groups.get(groupIndex));
    }

    @Override
    public String getHeaderText(JunkItem group) {
        // The header text is the category title, two spaces, then the size from
        // Formatter.formatSize, e.g. the cache-junk title for type 0.
        return context == null ? "" : context.getString(TITLES[group.type]) + "  " + Formatter.formatSize(1, group.size);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof JunkItem ? 0 : 1;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new RowHolder(context, viewType == 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Object row = rows.get(position);
        // The old listener is cleared before setChecked. Otherwise restoring a recycled box's
        // state would fire the previous row's listener and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (row instanceof JunkItem) {
            JunkItem item = (JunkItem) row;
            holder.title.setText(context.getString(TITLES[item.type]));
            holder.size.setText(Formatter.formatSize(1, item.size));
            // containsAll on an empty entry list is true, so a category with no entries shows as
            // checked.
            holder.checkBox.setChecked(selectedEntries.containsAll(item.entries));
            holder.checkBox.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    selectedEntries.addAll(item.entries);
                } else {
                    selectedEntries.removeAll(item.entries);
                }
                onSelectionChanged();
            });
        } else {
            JunkEntry entry = (JunkEntry) row;
            holder.title.setText(entry.name);
            holder.size.setText(Formatter.formatSize(1, entry.size.get()));
            holder.checkBox.setChecked(selectedEntries.contains(entry));
            holder.checkBox.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    selectedEntries.add(entry);
                } else {
                    selectedEntries.remove(entry);
                }
                onSelectionChanged();
            });
        }
    }

    private void onSelectionChanged() {
        if (selectionListener != null) {
            // A copy is sent, so the listener's set is not changed by later toggles.
            selectionListener.onSelectionChanged(new HashSet<>(selectedEntries));
        }
        // The whole list is refreshed because toggling one entry can change its header's box, and
        // toggling a header changes all its entries.
        notifyDataSetChanged();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView size;
        final CheckBox checkBox;

        RowHolder(Context context, boolean header) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // The indent is given in dp and converted to pixels: on a density-2 screen it is 24 px
            // for headers and 48 px for entries. The other padding values are raw pixels.
            int padding = (int) (context.getResources().getDisplayMetrics().density * (header ? 12 : 24));
            layout.setPadding(padding, 8, 12, 8);
            title = new TextView(context);
            size = new TextView(context);
            checkBox = new CheckBox(context);
            // Zero width with weight 1 lets the title take all the space left over by the size
            // text and the check box.
            layout.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
            layout.addView(size);
            layout.addView(checkBox);
        }
    }
}
