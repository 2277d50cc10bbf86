/*
 * Flattens groups of backed-up APKs into one row list for a RecyclerView. Each group adds its
 * header row, followed by its items when expanded. The row's class picks both layout and binding:
 * a group is a header, an EmptyBackupApkViewModel is the placeholder row, and anything else is
 * bound as a BackupApk. A StickyHeaderAdapter built over the same groups finds each group's header
 * row through getHeaderPosition.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.glide.GlideRequests;
import battery.clean.master.antivirus.ora.R;
import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.model.EmptyBackupApkViewModel;
import sticky.StickyHeaderAdapter;
import sticky.StickyHeaderDecorator;
import widget.expandable.ExpandableGroup;

/** Backed-up APKs: a header row per group, then its APKs (or its "no backups" row). */
public class BackupApkAdapter extends RecyclerView.Adapter<BackupApkAdapter.Holder>
        implements StickyHeaderDecorator.Source, StickyHeaderAdapter.HeaderBinder<ExpandableGroup<BackupApk>> {
    public interface Listener {
        void onApkClick(BackupApk apk);
    }

    public final Activity activity;
    public Listener listener;
    /**
     * This list is handed to the sticky header adapter at construction, and setGroups refills it
     * in place rather than replacing it.
     */
    private final List<ExpandableGroup<BackupApk>> groups = new ArrayList<>();
    private final List<Object> rows = new ArrayList<>();
    private final StickyHeaderAdapter<ExpandableGroup<BackupApk>> stickyHeaderAdapter = new StickyHeaderAdapter<>(groups, this);

    public BackupApkAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds both lists without calling any notify method. With expanded false only header rows
     * remain, e.g. two groups of three APKs give 2 rows instead of 8.
     */
    public void setGroups(List<ExpandableGroup<BackupApk>> list, boolean expanded) {
        groups.clear();
        groups.addAll(list);
        rows.clear();
        for (ExpandableGroup<BackupApk> group : list) {
            rows.add(group);
            if (expanded) {
                rows.addAll(group.items);
            }
        }
    }

    @Override
    public StickyHeaderAdapter<?> getStickyHeaderAdapter() {
        return stickyHeaderAdapter;
    }

    @Override
    public int getHeaderPosition(int groupIndex) {
        // indexOf compares with equals and gives the group's row index, or -1 if the group is not
        // among the rows.
        return rows.indexOf(groups.get(groupIndex));
    }

    @Override
    public String getHeaderText(ExpandableGroup<BackupApk> group) {
        return group.title;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // 0 means header, 2 the empty placeholder and 1 an APK. onCreateViewHolder maps the same
        // numbers to layouts.
        return row instanceof ExpandableGroup ? 0 : row instanceof EmptyBackupApkViewModel ? 2 : 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.list_item_backup_apk_header : viewType == 2 ? R.layout.list_item_backup_apk_empty : R.layout.list_item_backup_apk;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof ExpandableGroup) {
            holder.title.setText(((ExpandableGroup<BackupApk>) row).title);
        } else if (!(row instanceof EmptyBackupApkViewModel)) {
            BackupApk apk = (BackupApk) row;
            holder.title.setText(apk.appName);
            holder.info.setText(activity.getString(R.string.text_backup_apk_info, apk.versionName, apk.apkSize));
            GlideRequests.with(activity).load(apk).placeholder(R.drawable.ic_vector_default_placeholder).into(holder.icon);
            // The click listener is set again on each bind so it captures this row's APK. The
            // listener field is read at click time, so it may be assigned after binding.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onApkClick(apk);
                }
            });
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;
        final ImageView icon;

        Holder(View view) {
            super(view);
            // findViewById returns null for views a layout lacks. Header rows use only title, and
            // placeholder rows use no field.
            title = view.findViewById(R.id.tv_title);
            info = view.findViewById(R.id.tv_app_info);
            icon = view.findViewById(R.id.iv_app_icon);
        }
    }
}
