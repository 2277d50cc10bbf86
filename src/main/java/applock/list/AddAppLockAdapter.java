/*
 * Shows installed apps in two titled sections: recommended ones (HeaderItem, whose packages are in
 * InitTask.RECOMMENDED) and the rest (AppItem). Each row has a checkbox the user ticks to pick
 * apps. setApps builds the full section list in allItems and hands a copy to the sectioned base
 * adapter as the shown items; ItemFilter later narrows that shown list by label without touching
 * allItems. Ticks live in selectedItems and survive both filtering and rebinding. Each tap toggles
 * one app, rebinds its row, and enables the activity's save button while anything is ticked.
 */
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

import app.glide.GlideRequests;
import tasks.InitTask;

import logging.Logger2;

public final class AddAppLockAdapter extends SectionedRecyclerAdapter implements Filterable {
    public static final Logger2 log = Logger2.create(EmptyAppLockAdapter.class);

    public final Activity activity;
    public final ItemFilter filter;

    /**
     * Apps ticked by the user. toggle adds or removes them and bindApp reads the set to draw each
     * checkbox; filtering never touches it, so ticks survive a search.
     */
    public final HashSet<AppInfo> selectedItems;
    /**
     * The full, unfiltered section list, guarded by its own monitor because the filter copies it
     * on a worker thread while setApps may rewrite it. The adapter's items hold only what is
     * currently shown.
     */
    public final List<BaseAppItem> allItems = new ArrayList<>();

    public AddAppLockAdapter(Activity activity) {
        super(null);
        this.filter = new ItemFilter(this);
        this.activity = activity;
        selectedItems = new HashSet<>();
    }

    /** A section's children are its apps. */
    @Override
    public int getChildCount(Object item) {
        ((ListItem) item).prepare();
        // prepare does nothing for BaseAppItem, so the child count is just the section's app
        // count; for example, 3 recommended apps give 3 rows under that title.
        return ((BaseAppItem) item).apps.size();
    }

    /** Recommended apps first (HeaderItem section), then the others (AppItem section). */
    public void setApps(List<AppInfo> apps) {
        HeaderItem recommended = new HeaderItem();
        recommended.title = activity.getString(R.string.applock_section_recommended);
        AppItem others = new AppItem();
        others.title = activity.getString(R.string.applock_section_other_apps);
        // Each app lands in exactly one section, chosen by whether its package is in
        // InitTask.RECOMMENDED.
        for (AppInfo app : apps) {
            (InitTask.RECOMMENDED.contains(app.packageName) ? recommended : others).apps.add(app);
        }
        // Rebuilt under the lock so a filter running at the same time copies either the old or the
        // new list, never a half-built one.
        synchronized (allItems) {
            allItems.clear();
            for (BaseAppItem section : new BaseAppItem[]{recommended, others}) {
                // Empty sections are dropped, so with no recommended apps the others section sits
                // at index 0 and its gap view is hidden.
                if (!section.apps.isEmpty()) {
                    allItems.add(section);
                }
            }
        }
        // A copy goes to setItems so a later filter can replace the shown list while allItems
        // stays whole.
        setItems(new ArrayList<>(allItems));
        notifyDataSetChanged();
    }

    public void bindApp(ItemViewHolder holder, AppInfo app) {
        GlideRequests.with(activity).load(app).placeholder(android.R.drawable.sym_def_app_icon).into(holder.iconView);
        // Falls back to the package name when no label has been loaded.
        holder.nameView.setText(app.label == null ? app.packageName : app.label);
        // The checkbox is always set from selectedItems, so a recycled row never keeps the
        // previous app's tick.
        holder.selectView.setChecked(selectedItems.contains(app));
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int first, int count) {
        // first picks the section in items and count picks the app inside it; the section type
        // only decides the cast, and both branches read apps the same way.
        ListItem item = (ListItem) this.items.get(first);
        if (item instanceof HeaderItem) {
            HeaderItem headerItem = (HeaderItem) item;
            bindApp((ItemViewHolder) holder, headerItem.apps.get(count));
        } else {
            AppItem appItem = (AppItem) item;
            bindApp((ItemViewHolder) holder, appItem.apps.get(count));
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        ListItem item = (ListItem) this.items.get(index);
        // The first section gets no gap above its title; every later one shows the spacer to
        // separate it from the group before.
        if (index == 0) {
            holder.gapView.setVisibility(View.GONE);
        } else {
            holder.gapView.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(((BaseAppItem) item).title);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object header) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        // Child rows use list_item_add_applock_item, group rows list_item_applock_section and the
        // list header view_applock_items_header.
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
        public final ImageView iconView;
        public final TextView nameView;
        public final CheckBox selectView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            selectView = itemView.findViewById(R.id.iv_select);
            dividerView = itemView.findViewById(R.id.v_divider);
            maskView = itemView.findViewById(R.id.v_mask);
        }

        @Override
        public void onClick(View v) {
            // The binding position counts the list header row when hasHeader() is true, so one is
            // subtracted before getSection maps it into a section; for example, with a header, a
            // tap at position 3 is looked up as 2.
            int position = getBindingAdapterPosition();
            SectionPosition sectionPosition = getSection(position - (hasHeader() ? 1 : 0));
            ListItem item = (ListItem) items.get(sectionPosition.groupIndex);
            item.prepare();
            log.debug("==> onItemClicked: null 0");
            if (item instanceof HeaderItem) {
                HeaderItem headerItem = (HeaderItem) item;
                // A negative childIndex means the tapped row is the section title, which toggles
                // nothing.
                if (sectionPosition.childIndex >= 0) {
                    toggle(headerItem.apps.get(sectionPosition.childIndex), position);
                }
            } else {
                AppItem appItem = (AppItem) item;
                if (sectionPosition.childIndex >= 0) {
                    toggle(appItem.apps.get(sectionPosition.childIndex), position);
                }
            }
        }

        public void toggle(AppInfo app, int position) {
            // remove returns false when the app was not selected, so the pair flips membership:
            // unticked becomes ticked and ticked becomes unticked.
            if (!selectedItems.remove(app)) {
                selectedItems.add(app);
            }
            // Uses the raw adapter position, header included, so the rebind runs bindApp on the
            // tapped row and refreshes its checkbox.
            notifyItemChanged(position);
            // Save is enabled only while at least one app is ticked; the activity must contain a
            // view with id btn_save.
            activity.findViewById(R.id.btn_save).setEnabled(!selectedItems.isEmpty());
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
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, which is why the matching reads only a snapshot of allItems.
     */
    public final class ItemFilter extends Filter {
        public final AddAppLockAdapter adapter;

        public ItemFilter(AddAppLockAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Keeps, per section, the apps whose label contains the text (any case); null keeps all.
            FilterResults results = new FilterResults();
            List<BaseAppItem> sections = new ArrayList<>();
            // The query is trimmed and lower-cased before matching; for example, " Ma " becomes
            // "ma" and keeps an app labelled "Maps".
            String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
            List<BaseAppItem> snapshot;
            // Copies the section list under the same lock setApps uses, then iterates the copy
            // without holding the lock.
            synchronized (allItems) {
                snapshot = new ArrayList<>(allItems);
            }
            for (BaseAppItem section : snapshot) {
                // Each result section keeps its source's class and title, so the bind methods
                // still cast and label it correctly.
                BaseAppItem matched = section instanceof HeaderItem ? new HeaderItem() : new AppItem();
                matched.title = section.title;
                for (AppInfo app : section.apps) {
                    if ((app.label == null ? app.packageName : app.label).toLowerCase().contains(query)) {
                        matched.apps.add(app);
                    }
                }
                // Sections with no match are left out, so count is the number of sections, not
                // apps.
                if (!matched.apps.isEmpty()) {
                    sections.add(matched);
                }
            }
            results.values = sections;
            results.count = sections.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            List<HeaderItem> filterItems;
            // No matching section yields an empty list, so the adapter never receives a null
            // values field.
            if (results.count <= 0) {
                filterItems = new ArrayList<>();
            } else {
                filterItems = (List<HeaderItem>) results.values;
            }
            // Only the shown items change; allItems stays whole, so the next query starts from the
            // full set again.
            adapter.setItems(filterItems);
            adapter.notifyDataSetChanged();
        }
    }


}
