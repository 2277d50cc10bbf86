/*
 * Settings screen of the notification cleaner. The switch reflects and sets the cleaner's enabled
 * state directly. The app list comes from the presenter, which builds it off the main thread and
 * calls showApps. Each row shows an app's label, icon and intercept flag. Tapping a row flips the
 * flag on its AppItem, updates the checkbox and hands the new value to the presenter to store.
 */
package ora.lib.notificationclean.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import battery.clean.master.antivirus.ora.R;
import cleaner.Cleaner;
import cleaner.CleanerState;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.notificationclean.ui.presenter.NotificationCleanSettingPresenter;
import ora.lib.notificationclean.ui.presenter.NotificationCleanSettingPresenter.AppItem;

/** The cleaner's on/off switch and, per app, whether its notifications are intercepted. */
@BindPresenter(NotificationCleanSettingPresenter.class)
public class NotificationCleanSettingActivity extends BaseMvpActivity<NotificationCleanSettingPresenter> {
    public TitleBar titleBar;
    public final AppsAdapter appsAdapter = new AppsAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_setting);
        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.e(R.string.settings);
        configure.g(v -> finish());
        configure.a();
        SwitchCompat enableSwitch = findViewById(R.id.sw_enable);
        Cleaner cleaner = Cleaner.getInstance(this);
        // The switch is set before its listener is attached, so applying the initial state does
        // not call setEnabled.
        enableSwitch.setChecked(CleanerState.isEnabled(cleaner.config));
        enableSwitch.setOnCheckedChangeListener((button, checked) -> cleaner.setEnabled(checked));
        RecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(appsAdapter);
        // Results arrive later through showApps; until then the adapter holds an empty list.
        presenterDelegate.getPresenter().loadApps();
    }

    public void showApps(List<AppItem> apps) {
        // The list is replaced whole and every row is rebound. The presenter's list object is
        // kept, so row taps edit those same AppItems.
        appsAdapter.apps = apps;
        appsAdapter.notifyDataSetChanged();
    }

    public final class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.Holder> {
        public List<AppItem> apps = new ArrayList<>();

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_intercept_app, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AppItem app = apps.get(position);
            holder.name.setText(app.label);
            try {
                // The icon is looked up on each bind; an app removed since the list was loaded
                // throws NameNotFoundException and is shown with no icon.
                holder.icon.setImageDrawable(getPackageManager().getApplicationIcon(app.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                holder.icon.setImageDrawable(null);
            }
            holder.checkBox.setChecked(app.intercepted);
            // The listener is set on every bind and captures this position's AppItem, so a
            // recycled holder always toggles the item it currently shows.
            holder.itemView.setOnClickListener(v -> {
                // The flag is flipped in memory first so a later rebind shows the new state, then
                // it is persisted through the presenter.
                app.intercepted = !app.intercepted;
                holder.checkBox.setChecked(app.intercepted);
                presenterDelegate.getPresenter().setIntercepted(app.packageName, app.intercepted);
            });
        }

        public final class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final CheckBox checkBox;

            Holder(View view) {
                super(view);
                icon = view.findViewById(R.id.iv_app_icon);
                name = view.findViewById(R.id.tv_app_name);
                checkBox = view.findViewById(R.id.cb_select);
                // Not clickable, so a tap on the box reaches the row instead of toggling the box
                // out of step with its AppItem.
                checkBox.setClickable(false);
            }
        }
    }
}
