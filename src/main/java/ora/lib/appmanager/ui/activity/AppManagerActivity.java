/*
 * Hosts four AppListFragment tabs in a view pager and drives them from AppManagerPresenter.
 * onCreate wires the title bar, pager and tab indicator, then asks the presenter to load apps. The
 * presenter calls back showApps and later onScanFinished, and each call copies the current list
 * into every tab that has been created. The activity owns the one set of checked package names
 * that all tabs share through the AppListAdapter.Listener callbacks, and it keeps the backup
 * button's state and count in step with that set. A backup needs storage access first, so the
 * request waits in pendingBackup until access is granted, and the presenter's result then clears
 * the selection and opens a follow-up dialog.
 */
package ora.lib.appmanager.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.callbacks.ViewActionHandler;
import app.fragment.DelegateBottomSheetFragment;
import app.main.FeatureGate;
import app.permissionguide.ClickActionListener;
import app.ui.listener2.ActivityClickListener;
import applist.AppListAdapter;
import applisthost.AppListHost;
import appmanager.AppListFragment;
import appmanager.ui.listener.ActionClickListener;
import appmanager.ui.listener.AppManagerTabAdapter;
import appmanager.ui.listener.AppSettingsClickListener;
import appmanager.ui.listener.MultiActionClickListener;
import appmanager.ui.listener.PermissionCheckClickListener;
import appmanager.ui.listener.SearchTextListener;
import appmanager.ui.listener.StoragePermissionClickListener;
import appmanager.ui.listener.UninstallClickListener;
import appmodel.AppInfo;
import battery.clean.master.antivirus.ora.R;
import logging.Logger2;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.appmanager.ui.presenter.AppManagerPresenter;
import permission.PermissionHelper;
import permissionguide.Dialogs;
import ui.click.MultiDialogClickListener;

/**
 * Installed apps in four tabs (name, install time, storage size, last used), each sortable both
 * ways and searchable; a tap opens the app's actions; checked apps are backed up together.
 */
@BindPresenter(AppManagerPresenter.class)
public class AppManagerActivity extends BaseMvpActivity<AppManagerPresenter> implements AppListHost, AppListAdapter.Listener {
    public static final Logger2 LOGGER = Logger2.forClass(AppManagerActivity.class);
    /**
     * Requested before a backup only on releases below API 30; from API 30 on, all-files access is
     * checked instead.
     */
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public TitleBar titleBar;
    public ViewPager viewPager;
    public AppListPagerAdapter pagerAdapter;
    public PermissionHelper permissionHelper;
    /**
     * Set by backupSelectedApps and taken once by runPendingBackup. It stays set while the user is
     * away granting all-files access, so onActivityResult can resume the request.
     */
    public PendingBackup pendingBackup;
    /**
     * Checked package names from all four tabs in one set, so checking an app in one tab shows in
     * every tab; showApps prunes it to the packages in the latest list.
     */
    public final HashSet<String> selectedApps = new HashSet<>();
    /**
     * Latest list from the presenter; refreshTabs gives each tab its own copy.
     */
    public List<AppInfo> apps = new ArrayList<>();
    public Button backupButton;

    /**
     * Applies a search keyword to every tab the pager has created and skips pages still null. The
     * keyword is stored on a fragment even when that fragment has no adapter yet, and filtering
     * runs only where an adapter exists.
     */
    public static void filterApps(AppManagerActivity activity, String keyword) {
        // The bound 4 matches AppListPagerAdapter.getCount.
        for (int i = 0; i < 4; i++) {
            AppListFragment fragment = activity.pagerAdapter.getFragment(i);
            if (fragment != null) {
                fragment.searchKeyword = keyword;
                if (fragment.appAdapter != null) {
                    new AppListAdapter.AppFilter(fragment.appAdapter).filter(keyword);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        // Released in onDestroy before the activity is torn down.
        permissionHelper = new PermissionHelper(this, R.string.title_app_manager);
        permissionHelper.init();

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.e(R.string.title_app_manager);
        configure.g(v -> finish());
        ArrayList<TitleBar.ButtonItem> buttons = new ArrayList<>();
        buttons.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_search), new TitleBar.TextRes(R.string.search),
                (TitleBar.ButtonClickListener) () -> titleBar.setTitleMode(TitleBar.TitleMode.Search)));
        buttons.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_backup_manager), new TitleBar.TextRes(R.string.title_backup_manager),
                new ViewActionHandler(this, 0)));
        titleBar.buttonItems = buttons;
        titleBar.searchListener = new SearchTextListener(this);
        titleBar.searchBackListener = new ActivityClickListener(this, 6);
        configure.a();

        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new AppListPagerAdapter(getSupportFragmentManager());
        // With four pages, a limit of 3 keeps every page attached around the current one, so no
        // tab is destroyed while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new AppManagerTabAdapter(this));
        indicator.setNavigator(navigator);
        // The navigator learns of page changes only through these forwarded calls, which keep the
        // tab highlight and scrolling in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                navigator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                navigator.onPageScrollStateChanged(state);
            }
        });

        backupButton = findViewById(R.id.btn_backup);
        backupButton.setOnClickListener(new ClickActionListener(this, 5));
        // Runs before any load, while the selection is empty, so the button starts disabled with a
        // count of zero.
        updateBackupButton();
        presenterDelegate.getPresenter().loadApps();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back from being stopped, so apps installed or
        // removed in the meantime show up and showApps prunes the selection.
        presenterDelegate.getPresenter().loadApps();
    }

    @Override
    protected void onDestroy() {
        permissionHelper.release();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1647 is the request code that backupSelectedApps passes to
        // Dialogs.requestAllFilesAccess. The SDK test guards isExternalStorageManager, which
        // exists only from API 30. Access is checked again because coming back from the settings
        // screen does not mean it was granted; if it was not, pendingBackup stays set and nothing
        // runs.
        if (requestCode == 1647 && Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager() && pendingBackup != null) {
            runPendingBackup();
        }
    }

    /**
     * Runs on the main thread with LoadTask's result. Checked packages missing from the new list
     * are dropped; for example, selection {a, b} with list [a, c] becomes {a}, so the button count
     * and a later backup leave out apps that are gone.
     */
    public void showApps(List<AppInfo> list) {
        apps = list;
        HashSet<String> installed = new HashSet<>();
        for (AppInfo app : list) {
            installed.add(app.packageName);
        }
        selectedApps.retainAll(installed);
        refreshTabs();
        updateBackupButton();
    }

    /**
     * Sends the unchanged list to the tabs again once ScanTask has filled the size and last-used
     * caches, so they rebuild with those values present.
     */
    public void onScanFinished() {
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < 4; i++) {
            AppListFragment fragment = pagerAdapter.getFragment(i);
            if (fragment != null) {
                // Each tab gets its own copy, so changes a tab makes to its list touch neither
                // apps nor the other tabs.
                fragment.appList = new ArrayList<>(apps);
                fragment.updateAppList(fragment.appList);
            }
        }
    }

    /**
     * Does nothing when the package has no launcher entry, because getLaunchIntentForPackage then
     * returns null.
     */
    public void launchApp(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Copies the checked set into a list, so checking or unchecking apps during the permission
     * flow does not change what is backed up. On API 30 and up it runs at once when all-files
     * access is already held; otherwise it resumes from onActivityResult. Below API 30 it asks for
     * the legacy storage permissions and runs only if they are granted. When they are denied,
     * pendingBackup is left set.
     */
    public void backupSelectedApps() {
        pendingBackup = new PendingBackup(new ArrayList<>(selectedApps), null);
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                runPendingBackup();
            } else {
                Dialogs.requestAllFilesAccess(this, 1647, true);
            }
        } else {
            permissionHelper.requestPermissions(STORAGE_PERMISSIONS, granted -> {
                if (granted) {
                    runPendingBackup();
                }
            }, false);
        }
    }

    /**
     * Takes the request and clears the field before dispatching, so a later onActivityResult with
     * code 1647 finds nothing to resume. packageNames is used when it is set, and otherwise
     * packageName goes down the single-app path.
     */
    private void runPendingBackup() {
        PendingBackup backup = pendingBackup;
        pendingBackup = null;
        if (backup.packageNames != null) {
            presenterDelegate.getPresenter().backupApps(backup.packageNames);
        } else {
            presenterDelegate.getPresenter().backupApp(backup.packageName);
        }
    }

    /**
     * When nothing succeeded, only a failure toast appears and the selection stays, so the user
     * can retry. When at least one app succeeded, the selection is cleared and each created tab's
     * adapter is redrawn so its checkmarks go away. The dialog reports the number that succeeded;
     * for example, 3 of 5 shows 3.
     */
    public void showBackupResult(int succeeded, int total) {
        if (succeeded == 0) {
            Toast.makeText(this, R.string.hint_backup_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        selectedApps.clear();
        for (int i = 0; i < 4; i++) {
            AppListFragment fragment = pagerAdapter.getFragment(i);
            if (fragment != null && fragment.appAdapter != null) {
                fragment.appAdapter.notifyDataSetChanged();
            }
        }
        updateBackupButton();
        BackupEntryDialog dialog = new BackupEntryDialog();
        Bundle args = new Bundle();
        args.putInt("BACKUP_APPS_COUNT", succeeded);
        dialog.setArguments(args);
        dialog.showSafely(this, "backup_entry_dialog");
    }

    /**
     * Ties the button to the selection in one place: it is disabled when nothing is checked, and
     * its text fills btn_backup_count with the size, so two checked apps give a count of 2.
     */
    private void updateBackupButton() {
        backupButton.setEnabled(!selectedApps.isEmpty());
        backupButton.setText(getString(R.string.btn_backup_count, selectedApps.size()));
    }

    @Override
    public AppListAdapter.Listener getAppListener() {
        return this;
    }

    @Override
    public boolean isUsageAccessMissing() {
        return !FeatureGate.hasUsageAccess(this);
    }

    /**
     * A tab calls this when its list is loaded, and the button is then redrawn from the shared
     * selection.
     */
    @Override
    public void onAppListLoaded() {
        updateBackupButton();
    }

    @Override
    public void onAppChecked(AppInfo app, boolean checked) {
        if (checked) {
            selectedApps.add(app.packageName);
        } else {
            selectedApps.remove(app.packageName);
        }
        updateBackupButton();
    }

    @Override
    public void onAppClick(AppInfo app) {
        AppActionsDialogFragment dialog = new AppActionsDialogFragment();
        Bundle args = new Bundle();
        args.putString("package_name", app.packageName);
        args.putString("app_name", app.label);
        dialog.setArguments(args);
        dialog.delegate.showOnActivity(this, "AppActionsDialogFragment");
    }

    @Override
    public boolean isAppChecked(AppInfo app) {
        return selectedApps.contains(app.packageName);
    }

    /** The four tabs; each fragment is kept once the pager has made it. */
    public static final class AppListPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled in instantiateItem rather than getItem. After a configuration change the
         * FragmentManager restores existing fragments without calling getItem, and only
         * instantiateItem sees them. An entry stays null until the pager creates that page.
         */
        private final AppListFragment[] fragments = new AppListFragment[4];

        public AppListPagerAdapter(FragmentManager manager) {
            // Only the visible tab reaches the resumed state; the other tabs are held at started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public AppListFragment getFragment(int position) {
            return fragments[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            AppListFragment fragment = new AppListFragment();
            Bundle args = new Bundle();
            // order_type is the tab index 0 to 3. Only tab 0 starts with ascending order, and the
            // other three start with is_sort_asc false.
            args.putInt("order_type", position);
            args.putBoolean("is_sort_asc", position == 0);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AppListFragment fragment = (AppListFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /** What to back up once storage access is there: several apps, or one. */
    public static final class PendingBackup {
        /**
         * runPendingBackup checks packageNames first and uses packageName only when packageNames
         * is null.
         */
        public final Collection<String> packageNames;
        public final String packageName;

        public PendingBackup(Collection<String> packageNames, String packageName) {
            this.packageNames = packageNames;
            this.packageName = packageName;
        }
    }

    /** One app's actions: launch, details, uninstall, back up, permissions, virus scan. */
    public static class AppActionsDialogFragment extends DelegateBottomSheetFragment {
        public static final int REQUEST_CODE = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            // Casts the host activity, so this sheet works only when shown from
            // AppManagerActivity, as onAppClick does.
            AppManagerActivity activity = (AppManagerActivity) requireActivity();
            String packageName = requireArguments().getString("package_name");
            String appName = requireArguments().getString("app_name");
            View view = View.inflate(activity, R.layout.sheet_app_actions, null);
            ((TextView) view.findViewById(R.id.tv_app_name)).setText(appName);
            // getApplicationIcon throws for an app removed after the list was loaded; the icon
            // then stays as the layout left it.
            try {
                ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(activity.getPackageManager().getApplicationIcon(packageName));
            } catch (Exception ignored) {
            }
            view.findViewById(R.id.v_launch_row).setOnClickListener(new ActionClickListener(this, activity, packageName, 1));
            view.findViewById(R.id.v_details_row).setOnClickListener(new AppSettingsClickListener(this, activity, packageName));
            view.findViewById(R.id.v_uninstall_row).setOnClickListener(new UninstallClickListener(this, activity, packageName));
            view.findViewById(R.id.v_backup_row).setOnClickListener(new StoragePermissionClickListener(this, activity, packageName));
            view.findViewById(R.id.v_permissions_row).setOnClickListener(new PermissionCheckClickListener(this, activity, appName, packageName));
            view.findViewById(R.id.v_scan_row).setOnClickListener(new MultiActionClickListener(this, activity, packageName, 1));
            Dialog dialog = super.onCreateDialog(bundle);
            dialog.setContentView(view);
            return dialog;
        }
    }

    /** Asks before backing up the checked apps. */
    public static class BackupConfirmDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AppManagerActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            // Whoever shows this dialog must put BACKUP_APPS_COUNT in its arguments. The count is
            // used only in the message; the backup itself takes the activity's selection at the
            // moment Backup is tapped.
            int count = requireArguments().getInt("BACKUP_APPS_COUNT");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(requireActivity());
            builder.g(R.string.title_backup_apps);
            builder.message = getString(R.string.dialog_msg_backup_apps, count);
            builder.d(R.string.cancel, null);
            builder.e(R.string.backup, (d, which) -> ((AppManagerActivity) requireActivity()).backupSelectedApps());
            return builder.a();
        }
    }

    /** After a backup: offers the backup manager. */
    public static class BackupEntryDialog extends ThinkDialogFragment.ActivityDialogFragment<AppManagerActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            // Number of apps backed up successfully, as put by showBackupResult.
            int count = requireArguments().getInt("BACKUP_APPS_COUNT");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(requireActivity());
            builder.g(R.string.title_backup_manager);
            builder.message = getString(R.string.dialog_msg_backup_done, count);
            builder.d(R.string.cancel, null);
            builder.e(R.string.view, new MultiDialogClickListener(this, 2));
            return builder.a();
        }
    }
}
