package applock.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.recycler.SectionedRecyclerAdapter;

import applockmodel.AppInfo;

import battery.clean.master.antivirus.ora.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import logging.Logger2;

/**
 * Sectioned adapter for picking apps to lock. Picked apps are collected in selectedItems, and
 * filtering replaces the whole item list.
 */
public final class AddAppLockAdapter extends SectionedRecyclerAdapter implements Filterable {
    /**
     * The logger is created with EmptyAppLockAdapter's class, so its messages carry that class's
     * tag, not this one's.
     */
    public static final Logger2 log = Logger2.create(EmptyAppLockAdapter.class);

    public final Activity activity;
    public final ItemFilter filter;

    public final HashSet<AppInfo> selectedItems;

    public AddAppLockAdapter(Activity activity) {
        // Starts with no items. The list is filled later through setItems, as publishResults does.
        super(null);
        this.filter = new ItemFilter(this);
        this.activity = activity;
        selectedItems = new HashSet<>();
    }

    /**
     * prepare() is called on the item for its effect. The returned position is always 0, whatever
     * the item.
     */
    @Override
    public int getChildCount(Object item) {
        ((ListItem) item).prepare();
        return 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int first, int count) {
        ListItem item = (ListItem) this.items.get(first);
        if (item instanceof HeaderItem) {
            HeaderItem headerItem = (HeaderItem) item;
            throw new NullPointerException();
        } else {
            AppItem appItem = (AppItem) item;
            throw new NullPointerException();
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        ListItem item = (ListItem) this.items.get(index);
        // The first group hides its top gap so the list does not open with blank space. Every
        // later group shows the gap to set it apart from the one above.
        if (index == 0) {
            holder.gapView.setVisibility(View.GONE);
        } else {
            holder.gapView.setVisibility(View.VISIBLE);
        }
        // The title is cleared on every bind, so a recycled holder never shows an earlier group's
        // title.
        holder.titleView.setText(null);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object header) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View view = o_2.c(viewGroup, R.layout.list_item_add_applock_item, viewGroup, false);
        return new AddAppLockAdapter.ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        View view = o_2.c(viewGroup, R.layout.list_item_applock_section, viewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = o_2.c(parent, R.layout.view_applock_items_header, parent, false);
        return new HeaderViewHolder(view);
    }


    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View dividerView;
        public final View maskView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ImageView iconView = itemView.findViewById(R.id.iv_icon);
            TextView nameView = itemView.findViewById(R.id.tv_name);
            CheckBox selectView = itemView.findViewById(R.id.iv_select);
            dividerView = itemView.findViewById(R.id.v_divider);
            maskView = itemView.findViewById(R.id.v_mask);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // When hasHeader() is true, adapter positions count the header row, so one is taken
            // off before mapping to a group and child. Example: with a header, adapter position 3
            // becomes section position 2.
            SectionPosition sectionPosition = getSection(position - (hasHeader() ? 1 : 0));
            ListItem item = (ListItem) items.get(sectionPosition.groupIndex);
            item.prepare();
            log.debug("==> onItemClicked: null 0");
            if (item instanceof HeaderItem) {
                HeaderItem headerItem = (HeaderItem) item;
                if (sectionPosition.childIndex >= 0) {
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            } else {
                AppItem appItem = (AppItem) item;
                if (sectionPosition.childIndex >= 0) {
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            }
        }
    }


    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final View gapView;
        public final TextView titleView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            gapView = itemView.findViewById(R.id.v_header_gap);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults may touch the adapter.
     */
    public final class ItemFilter extends Filter {
        public final AddAppLockAdapter adapter;

        public ItemFilter(AddAppLockAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Every pass returns count 0 with null values, so applying any constraint empties the
            // list.
            FilterResults results = new FilterResults();
            results.values = null;
            results.count = 0;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            List<HeaderItem> filterItems;
            // A count of zero or less gives a fresh empty list, so values is never read or cast in
            // that case.
            if (results.count <= 0) {
                filterItems = new ArrayList<>();
            } else {
                filterItems = (List<HeaderItem>) results.values;
            }
            adapter.setItems(filterItems);
            // A full refresh is used because the item list is replaced as a whole, not edited in
            // place.
            adapter.notifyDataSetChanged();
        }
    }


}
