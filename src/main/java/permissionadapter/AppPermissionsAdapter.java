/*
 * Binds one app's permission groups into GroupRows. A group's title picks the sensitive or the
 * normal header, and each item is either a permission with its granted state or a placeholder
 * text. setGroups shows the groups it is given; allGroups and filteredGroups are held for callers
 * and are not read here.
 */
package permissionadapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import battery.clean.master.antivirus.ora.R;
import ora.lib.permissionmanager.model.AppPermissionViewModel;
import ora.lib.permissionmanager.model.EmptyAppPermissionViewModel;
import widget.expandable.ExpandableGroup;

/**
 * One app's permissions: the sensitive group then the normal one. allGroups holds every
 * permission, filteredGroups the granted ones (built by the status filter).
 */
public final class AppPermissionsAdapter extends GroupRows<ExpandableGroup> {
    public final Context context;
    public List<ExpandableGroup> allGroups;
    public final ArrayList<ExpandableGroup> filteredGroups = new ArrayList<>();

    public AppPermissionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The boolean is ignored; groups are shown in the given order, and null shows nothing.
     */
    public void setGroups(List<ExpandableGroup> groups, boolean unused) {
        show(groups);
    }

    /**
     * Empty: GroupRows shows every item of every group, so there is nothing to expand.
     */
    public void expandAllGroups() {
    }

    @Override
    public List<?> itemsOf(ExpandableGroup group) {
        return group.items;
    }

    @Override
    public String headerOf(ExpandableGroup group) {
        // Only the exact title "sensitive_permission" gets the sensitive header; any other title,
        // null included, gets the normal one.
        return context.getString("sensitive_permission".equals(group.title) ? R.string.title_sensitive_permissions : R.string.title_normal_permissions);
    }

    @Override
    public void bindItem(RowHolder holder, Object item) {
        // A placeholder row shows its comment and clears any subtitle left over from a recycled
        // row.
        if (item instanceof EmptyAppPermissionViewModel) {
            holder.title.setText(((EmptyAppPermissionViewModel) item).comment);
            holder.subtitle.setText(null);
            return;
        }
        // Any other item must be an AppPermissionViewModel, or the cast throws.
        AppPermissionViewModel model = (AppPermissionViewModel) item;
        holder.title.setText(model.permission.label);
        holder.subtitle.setText(model.permission.granted ? R.string.desc_granted_permissions : R.string.desc_not_granted);
    }
}
