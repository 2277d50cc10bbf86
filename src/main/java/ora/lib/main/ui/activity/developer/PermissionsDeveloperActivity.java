/*
 * Lists each permission type the current permission-guide helper supports, showing its status, and
 * opens that type's system settings on click. The list is rebuilt on every resume, so a status
 * changed in settings is shown again when the user returns.
 */
package ora.lib.main.ui.activity.developer;

import android.os.Bundle;

import battery.clean.master.antivirus.ora.R;

import app.permissionguide.ClickActionListener;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.TreeSet;

import mvp.BaseMvpActivity;

import permissionguide.Constants;
import permissionguide.PermissionGuideManager;

import permissionmodel.PermissionItem;

import ui.view.ActivityView;

/** Lists the permission types this phone's helper supports with their status; a click opens the type's settings. */
public class PermissionsDeveloperActivity extends BaseMvpActivity<ActivityView> implements ThinkItem.OnItemClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle("Permissions");
        configure.setOnBackClickListener(new ClickActionListener(this, 11));
        configure.apply();
    }

    @Override
    public void onResume() {
        // The list is built here instead of in onCreate, so that coming back from a settings
        // screen shows up-to-date statuses.
        super.onResume();
        Constants helper = PermissionGuideManager.getInstance().getHelper();
        ArrayList<ThinkItem> items = new ArrayList<>();
        // Copying into a TreeSet sorts the types in ascending order and removes duplicates before
        // the rows are made.
        for (Object type : new TreeSet<Object>(helper.getSupportedPermissions())) {
            // The cast assumes every supported type is an Integer; any other element type would
            // throw ClassCastException here.
            int permissionType = (Integer) type;
            // The permission type doubles as the row id, which is how onItemClick knows which type
            // was clicked.
            ValueThinkItem item = new ValueThinkItem(this, permissionType, "Type " + permissionType + " (" + helper.getClass().getSimpleName() + ")");
            item.setValue(String.valueOf(helper.getPermissionStatus(permissionType, this)));
            item.setThinkItemClickListener(this);
            items.add(item);
        }
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(items));
    }

    @Override
    public void onItemClick(ThinkItem item, int position, int id) {
        // A new PermissionItem is built from the clicked row's id and the current helper, then
        // passed to that helper to open the matching settings.
        PermissionGuideManager.getInstance().getHelper().openPermissionSettings(this, new PermissionItem(id, PermissionGuideManager.getInstance().getHelper()));
    }
}
