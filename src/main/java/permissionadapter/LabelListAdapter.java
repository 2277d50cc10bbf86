/*
 * Feeds GroupRows with PermissionLabel groups. Each label's text becomes a section header, and
 * each AppPermissionInfo in its apps list becomes a row showing the app's name, its icon and a
 * granted or not-granted subtitle.
 */
package permissionadapter;

import android.content.Context;

import java.util.List;

import battery.clean.master.antivirus.ora.R;
import permissionmodel.AppPermissionInfo;
import permissionmodel.PermissionLabel;

/** Sensitive permission labels, each followed by the apps requesting it and how much of it they hold. */
public final class LabelListAdapter extends GroupRows<PermissionLabel> {
    private final Context context;

    public LabelListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The boolean is ignored, and the labels go straight to show.
     */
    public void setItems(List<PermissionLabel> labels, boolean unused) {
        show(labels);
    }

    @Override
    public List<?> itemsOf(PermissionLabel group) {
        return group.apps;
    }

    @Override
    public String headerOf(PermissionLabel group) {
        return group.label;
    }

    @Override
    public void bindItem(RowHolder holder, Object item) {
        AppPermissionInfo app = (AppPermissionInfo) item;
        holder.title.setText(app.appName);
        // Any grantedCount above zero picks the granted text; for example, 3 of 5 granted shows
        // it. A count of zero picks the not-granted text.
        holder.subtitle.setText(context.getString(app.grantedCount > 0 ? R.string.desc_granted_permissions : R.string.desc_not_granted));
        holder.icon.setImageDrawable(AppListAdapter.icon(context, app.packageName));
    }
}
