/*
 * Loads the list of installed apps for the permission manager and gates it on the package-query
 * permission. attachView creates the PermissionHelper and a main-thread Handler. loadAppList
 * passes the app-info provider to a task run on a new thread. requestPermission either reports the
 * result to the view directly or asks for the permission, and destroy undoes attachView. Until
 * attachView has run, the helper and handler are null, so requestPermission and destroy depend on
 * it having been called first.
 */
package ora.lib.permissionmanager.ui.persenter;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import battery.clean.master.antivirus.ora.R;

import appinfo.AppInfoProvider;

import permissioncontract.PermissionManagerAppPresenterContract;
import permissioncontract.PermissionManagerAppViewContract;

import callbacks.PermissionResultCallback;

import view.BaseView;

import permission.PermissionHelper;

import mvp.BasePresenter;

import app.task2.TaskRunner;

public class PermissionManagerAppPresenter extends BasePresenter implements PermissionManagerAppPresenterContract {

    public final String[] permissions = new String[]{Manifest.permission.QUERY_ALL_PACKAGES};

    public PermissionHelper permissionHelper;
    public Handler handler;
    /**
     * Passed to requestPermissions and receives the user's answer when the permission is missing.
     */
    public final PermissionResultCallback permissionCallback = new PermissionResultCallback(this, 11);

    @Override
    public final void attachView(BaseView baseView) {
        // The cast fails with ClassCastException if the view does not implement this contract.
        PermissionManagerAppViewContract view = (PermissionManagerAppViewContract) baseView;
        permissionHelper = new PermissionHelper(view.getContext(),
                R.string.title_permission_manager);
        permissionHelper.start();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void loadAppList() {
        PermissionManagerAppViewContract view = (PermissionManagerAppViewContract) this.view;
        // No attached view means no load is started.
        if (null == view)
            return;
        AppInfoProvider provider = AppInfoProvider.getInstance(view.getContext());
        // Each call starts a fresh thread; repeated calls run loads in parallel.
        new Thread(new TaskRunner(19, this, provider)).start();
    }

    @Override
    public final void requestPermission() {
        final PermissionManagerAppViewContract view = (PermissionManagerAppViewContract) this.view;
        if (null == view)
            return;
        // Below API 30 (Android 11) QUERY_ALL_PACKAGES is not defined, so the result is reported
        // as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (permissionHelper.hasPermissions(permissions))
                view.onPermissionResult(true);
            else
                permissionHelper.requestPermissions(permissions, permissionCallback, true);
        } else
            view.onPermissionResult(true);
    }

    @Override
    public final void destroy() {
        // Drops all queued work on the main-thread handler before the helper is released.
        handler.removeCallbacksAndMessages(null);
        permissionHelper.release();
    }
}
