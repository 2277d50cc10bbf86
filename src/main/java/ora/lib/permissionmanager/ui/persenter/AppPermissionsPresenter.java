/*
 * Backs a screen that searches installed apps, and gates it on the package-query permission.
 * attachView builds a PermissionHelper and a main-thread Handler. searchApps passes the app-info
 * provider, the search title and the view to a runnable on a new thread. requestPermission reports
 * the grant state to the view or asks for the permission, and destroy clears the handler and
 * releases the helper. attachView must run before requestPermission or destroy, because both
 * fields stay null until it does.
 */
package ora.lib.permissionmanager.ui.persenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import battery.clean.master.antivirus.ora.R;

import com.applovin.impl.mediation.h_2;

import appinfo.AppInfoProvider;

import permissioncontract.AppPermissionsPresenterContract;
import permissioncontract.AppPermissionsViewContract;

import app.billing.ActivityActionHandler;

import view.BaseView;

import permission.PermissionHelper;

import mvp.BasePresenter;

public class AppPermissionsPresenter extends BasePresenter implements AppPermissionsPresenterContract {

    /**
     * QUERY_ALL_PACKAGES exists only from API 30; the array is read only inside the API 30 branch
     * of requestPermission.
     */
    @SuppressLint("InlinedApi")
    public final String[] permissions = new String[]{Manifest.permission.QUERY_ALL_PACKAGES};

    public PermissionHelper permissionHelper;
    public Handler handler;
    /**
     * Receives the outcome when requestPermissions has to prompt the user.
     */
    public final ActivityActionHandler permissionCallback = new ActivityActionHandler(this, 11);

    @Override
    public final void attachView(BaseView baseView) {
        // Assumes the attached view implements the contract; any other view throws
        // ClassCastException here.
        AppPermissionsViewContract view = (AppPermissionsViewContract) baseView;
        permissionHelper = new PermissionHelper(view.getContext(),
                R.string.title_permission_manager);
        permissionHelper.start();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void searchApps(String title) {
        AppPermissionsViewContract view = (AppPermissionsViewContract) this.view;
        // With no view attached the search does nothing.
        if (null == view)
            return;
        AppInfoProvider provider = AppInfoProvider.getInstance(view.getContext());
        new Thread(new h_2(this, provider, title, view, 4)).start();
    }

    @Override
    public final void requestPermission() {
        AppPermissionsViewContract view = (AppPermissionsViewContract) this.view;
        if (null == view)
            return;
        // Before Android 11 the permission does not exist, so the view is told it is granted
        // without asking.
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
        // Passing null removes every pending callback and message on this handler, so none runs
        // after teardown.
        handler.removeCallbacksAndMessages(null);
        permissionHelper.release();
    }
}
