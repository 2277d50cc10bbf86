/*
 * Shows backed-up APKs in expandable groups under a sticky header and lets the user inspect,
 * share, install or delete each one. onCreate builds the list views first, then asks for storage
 * access: all-files access on API 30 and above, runtime permissions below. A grant calls the
 * presenter's loadBackupApks, whose groups come back through showBackupApks, while a refusal
 * closes the screen. Two nested dialog fragments handle the details sheet and the delete
 * confirmation. Both cast their host to this activity.
 */
package ora.lib.appmanager.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import battery.clean.master.antivirus.ora.R;

import ui.listeners.DeleteClickListener;

import com.applovin.impl.a10;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.callback.ActivityActionClickListener;

import appmanager.ui.listener.ActionClickListener;
import appmanager.ui.listener.MultiActionClickListener;

import app.fragment.DelegateBottomSheetFragment;

import app.main.FeatureGate;

import commonutil.AppContext;

import permission.PermissionHelper;

import app.glide.GlideRequests;

import logging.Logger2;

import sticky.StickyHeaderDecorator;

import widget.expandable.ExpandableGroup;

import permissionguide.Dialogs;

import mvp.BindPresenter;

import mvp.BaseMvpActivity;

import contract.AppBackupManagerView;

import adapter.BackupApkAdapter;

import app.callbacks.ActionCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.model.EmptyBackupApkViewModel;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

@BindPresenter(AppBackupManagerPresenter.class)
public class AppBackupManagerActivity extends BaseMvpActivity<AppBackupManagerPresenter> implements AppBackupManagerView
{
    public static final int DEFAULT_INT;
    public BackupApkAdapter adapter;
    public Handler mainHandler;
    public View loadingView;
    public View emptyView;
    public ThinkRecyclerView recyclerView;

    /**
     * Opens the per-app unknown-sources screen with a "package:" URI built from this package name,
     * for example "package:" followed by getPackageName(). It suppresses the next foreground ad
     * before leaving and then shows guide overlay 3.
     */
    @Override
    public final void openUnknownSourcesSettings()
    {
        com.velvotra.core.AdsManager.getInstance().getClass();
        com.velvotra.core.AdsManager.skipNextForegroundAd();
        startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES").setData(Uri.parse(String.format("package:%s", getPackageName()))));
        CommonGuideDialogActivity.showGuide(3, this);
    }

    /**
     * Both permission paths end here. Without storage access nothing can be listed, so a refusal
     * finishes the activity instead of leaving an empty screen.
     */
    @Override
    public final void onPermissionResult(boolean granted)
    {
        if (granted)
        {
            presenterDelegate.getPresenter().loadBackupApks();
        }
        else
        {
            finish();
        }
    }

    @Override
    public final Context getContext()
    {
        return this;
    }

    @Override
    public final void showDeleteResult(boolean success)
    {
        if (success)
        {
            // The duration 0 is Toast.LENGTH_SHORT; the same holds for the failure toast.
            Toast.makeText(this, getString(R.string.hint_delete_complete), 0).show();
        }
        else
        {
            Toast.makeText(this, getString(R.string.hint_delete_fail), 0).show();
        }
    }

    @Override
    public final void showBackupApks(List<ExpandableGroup<BackupApk>> list)
    {
        // The loading view is hidden on both branches, so it never stays visible once a result has
        // arrived.
        loadingView.setVisibility(View.GONE);
        adapter.getClass();
        // Groups whose first item is an EmptyBackupApkViewModel are placeholders. The list is
        // shown when either of the first two groups holds a real backup; otherwise the empty view
        // is shown.
        if (list.size() >= 1 && (!(list.get(0).items.get(0) instanceof EmptyBackupApkViewModel) || !(list.get(1).items.get(0) instanceof EmptyBackupApkViewModel)))
        {
            adapter.setGroups(list, true);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.v_sticky_header_container).setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The sticky header container is hidden along with the list so that no stale header
            // stays on top of the empty view.
            findViewById(R.id.v_sticky_header_container).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1647 is the request code that requestAllFilesAccess uses on both of its paths, so both
        // settings screens return here.
        if (requestCode == 1647)
        {
            if (Build.VERSION.SDK_INT < 30)
            {
                return;
            }
            // The outcome is read from Environment.isExternalStorageManager rather than from
            // resultCode, and the result then follows the same grant or finish path as runtime
            // permissions.
            if (Environment.isExternalStorageManager())
            {
                onPermissionResult(true);
            }
            else
            {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_backup_manager);
        // mainHandler is cleared in onDestroy, so anything posted to it cannot run after the
        // activity is gone.
        mainHandler = new Handler(Looper.getMainLooper());
        recyclerView = findViewById(R.id.rv_apks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BackupApkAdapter backupApkAdapter = new BackupApkAdapter(this);
        adapter = backupApkAdapter;
        backupApkAdapter.listener = new BackupApkClickListener(this);
        recyclerView.setAdapter(backupApkAdapter);
        loadingView = findViewById(R.id.v_loading);
        emptyView = findViewById(R.id.v_empty);
        // Binds the header container to the recycler and adapter, so the header follows the group
        // being scrolled.
        new StickyHeaderDecorator<>((ViewGroup) findViewById(R.id.v_sticky_header_container), recyclerView, adapter).attach();
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.f(getString(R.string.title_backup_manager));
        configure.g(new ActivityActionClickListener(this, 7));
        configure.a();
        // The views and adapter above are set up before this permission step because a grant can
        // call onPermissionResult while still inside onCreate, which starts loading.
        AppBackupManagerPresenter presenter = presenterDelegate.getPresenter();
        AppBackupManagerView managerView = (AppBackupManagerView) presenter.view;
        // Without an attached view the permission request is skipped entirely and nothing is
        // loaded.
        if (managerView == null)
        {
            return;
        }
        Context context = managerView.getContext();
        if (Build.VERSION.SDK_INT >= 30)
        {
            // On API 30 and above, when isFeature15Enabled returns true the all-files request is
            // skipped and loading starts directly.
            if (FeatureGate.isFeature15Enabled(context))
            {
                managerView.onPermissionResult(true);
            }
            else
            {
                managerView.requestAllFilesAccess();
            }
        }
        else
        {
            PermissionHelper permissionHelper = presenter.permissionHelper;
            String[] permissions = AppBackupManagerPresenter.PERMISSIONS;
            // Below API 30 the presenter's PERMISSIONS are checked first, and the system request
            // is made only when they are not already held.
            if (permissionHelper.hasPermissions(permissions))
            {
                managerView.onPermissionResult(true);
            }
            else
            {
                presenter.permissionHelper.requestPermissions(permissions, new ActionCallback(managerView, 6), false);
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        // Passing null drops every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void requestAllFilesAccess()
    {
        try
        {
            // The helper opens the settings screen for request 1647. If it throws, the catch opens
            // the generic all-files intent with the same code, so onActivityResult handles both.
            // The next foreground ad is skipped on either path.
            Dialogs.openManageAllFilesSettings(this, 1647, true);
            com.velvotra.core.AdsManager.getInstance().getClass();
            com.velvotra.core.AdsManager.skipNextForegroundAd();
        }
        catch (Exception e)
        {
            startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 1647);
            CommonGuideDialogActivity.showGuide(3, this);
            com.velvotra.core.AdsManager.getInstance().getClass();
            com.velvotra.core.AdsManager.skipNextForegroundAd();
        }
    }

    static
    {
        DEFAULT_INT = 0;
    }

    /**
     * Bottom sheet for one backup, read from the "APK" parcelable argument. It offers share,
     * delete and, when this app may request installs, an install row.
     */
    public static class ApkInfoDialogFragment extends DelegateBottomSheetFragment
    {
        public static final int DEFAULT_INT;

        static
        {
            DEFAULT_INT = 0;
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle)
        {
            Bundle arguments = getArguments();
            Context activity = getActivity();
            AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) activity;
            BackupApk backupApk = (BackupApk) arguments.getParcelable("APK");
            String apkPath = backupApk.apkPath;
            View view = View.inflate(getActivity(), R.layout.sheet_apk_backup_info, null);
            TextView appNameView = view.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
            TextView apkSizeView = view.findViewById(R.id.tv_apk_size);
            TextView backupTimeView = view.findViewById(R.id.tv_backup_time);
            TextView versionView = view.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_version);
            ImageView iconView = view.findViewById(com.ironsource.sdk.mediation.R.id.iv_app_icon);
            appNameView.setText(backupApk.appName);
            apkSizeView.setText(backupApk.apkSize);
            // backupTime is epoch milliseconds. For example, a backup taken at 14:05:09 on the 3rd
            // of March in year Y prints as "Y/03/03  14:05:09" in the device locale.
            long backupTime = backupApk.backupTime;
            int defaultInt = AppBackupManagerActivity.DEFAULT_INT;
            Calendar calendar = Calendar.getInstance();
            // HH is the 24-hour hour field, so 14:05:09 prints as 14:05:09.
            // Date and time are separated by two spaces.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
            calendar.setTimeInMillis(backupTime);
            backupTimeView.setText(simpleDateFormat.format(calendar.getTime()));
            versionView.setText(backupApk.versionName);
            // The BackupApk itself is the Glide model, so its disk-cache key comes from apkPath
            // through updateDiskCacheKey.
            GlideRequests.with(appBackupManagerActivity).load(backupApk).placeholder(R.drawable.ic_vector_default_placeholder).into(iconView);
            view.findViewById(R.id.v_share_apk_row).setOnClickListener(new MultiActionClickListener(this, appBackupManagerActivity, apkPath, 0));
            view.findViewById(R.id.v_delete_row).setOnClickListener(new a10(this, backupApk, appBackupManagerActivity, 1));
            Logger2 logger = AppContext.logger;
            PackageInfo packageInfo;
            try
            {
                // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions. The
                // package looked up is this app's own package, not the backup APK.
                packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 4096);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // If this app's own package cannot be found, the install row is simply hidden
                // below.
                packageInfo = null;
            }
            // The install row is offered only when this app declares REQUEST_INSTALL_PACKAGES
            if (packageInfo != null)
            {
                for (String permission : packageInfo.requestedPermissions)
                {
                    if (permission.equalsIgnoreCase("android.permission.REQUEST_INSTALL_PACKAGES"))
                    {
                        // The first match wires the install row and returns straight away, so the
                        // hiding code below never runs.
                        view.findViewById(R.id.v_install_row).setOnClickListener(new ActionClickListener(this, appBackupManagerActivity, apkPath, 0));
                        Dialog dialog = super.onCreateDialog(bundle);
                        dialog.setContentView(view);
                        return dialog;
                    }
                }
            }
            // Reached when the permission is not declared or the package lookup failed.
            view.findViewById(R.id.v_install_row).setVisibility(View.GONE);
            Dialog dialog = super.onCreateDialog(bundle);
            dialog.setContentView(view);
            return dialog;
        }
    }

    /**
     * Confirms deletion of one backup and passes its path to DeleteClickListener when the user
     * accepts.
     */
    public static class ConfirmDeleteDialogFragment extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<AppBackupManagerActivity>
    {
        public static final int DEFAULT_INT;

        static
        {
            DEFAULT_INT = 0;
        }

        /**
         * Copies only the version, name and path as strings into the arguments, which is all the
         * dialog needs to rebuild itself after re-creation.
         */
        public static ConfirmDeleteDialogFragment newInstance(BackupApk backupApk)
        {
            ConfirmDeleteDialogFragment fragment = new ConfirmDeleteDialogFragment();
            Bundle args = new Bundle();
            args.putString("APP_VERSION", backupApk.versionName);
            args.putString("APP_NAME", backupApk.appName);
            args.putString("APK_PATH", backupApk.apkPath);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle)
        {
            BaseBundle arguments = getArguments();
            FragmentActivity activity = getActivity();
            // Without arguments, the dialog comes from G() and no delete action is wired.
            if (arguments == null)
            {
                return this.G();
            }
            // The name goes first and the version second, matching the order that
            // dialog_msg_delete_confirm receives them. For example, "Notes" and "2.1" yield a
            // message that names Notes 2.1.
            Object[] formatArgs = new Object[2];
            String versionName = arguments.getString("APP_VERSION");
            formatArgs[0] = arguments.getString("APP_NAME");
            formatArgs[1] = versionName;
            String apkPath = arguments.getString("APK_PATH");
            AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) activity;
            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder builder = new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getActivity());
            builder.g(R.string.confirm);
            builder.message = getString(R.string.dialog_msg_delete_confirm, formatArgs);
            builder.d(com.ironsource.sdk.mediation.R.string.cancel, null);
            builder.e(R.string.delete, new DeleteClickListener(1, appBackupManagerActivity, apkPath));
            // Both button colours are read through the host activity; each colour is set together
            // with its flag.
            int grayColor = ((AppBackupManagerActivity) getActivity()).getColor(R.color.th_text_gray);
            builder.negativeButtonColorSet = true;
            builder.negativeButtonColor = grayColor;
            int redColor = ((AppBackupManagerActivity) getActivity()).getColor(R.color.main_red);
            builder.positiveButtonColorSet = true;
            builder.positiveButtonColor = redColor;
            return builder.a();
        }
    }
}
