/*
 * Loads permission labels for the permission manager and gates the load on the package-query
 * permission. attachView sets up the PermissionHelper and a main-thread Handler. loadLabels passes
 * the view and the app-info provider to a task on a new thread. requestPermission answers the view
 * at once or asks the user, and destroy clears queued work and releases the helper. Calls other
 * than attachView rely on its fields being set, so attachView has to come first.
 */
package ora.lib.permissionmanager.ui.persenter;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import battery.clean.master.antivirus.ora.R;

import appinfo.AppInfoProvider;

import com.applovin.impl.fw_2;

import permissioncontract.PermissionManagerLabelPresenterContract;
import permissioncontract.PermissionManagerLabelViewContract;

import app.callbacks.MultiCallback2;

import view.BaseView;

import permission.PermissionHelper;

import mvp.BasePresenter;

public class PermissionManagerLabelPresenter extends BasePresenter implements PermissionManagerLabelPresenterContract {

    public final String[] permissions = new String[]{Manifest.permission.QUERY_ALL_PACKAGES};

    public PermissionHelper permissionHelper;
    public Handler handler;

    /**
     * The callback that requestPermissions uses when the user must be prompted.
     */
    public final MultiCallback2 permissionCallback = new MultiCallback2(this, 13);

    @Override
    public final void attachView(BaseView baseView) {
        // ClassCastException here if the view is of another type.
        PermissionManagerLabelViewContract view = (PermissionManagerLabelViewContract) baseView;
        permissionHelper = new PermissionHelper(view.getContext(),
                R.string.title_permission_manager);
        permissionHelper.start();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void loadLabels() {
        PermissionManagerLabelViewContract view = (PermissionManagerLabelViewContract) this.view;
        // Returns quietly when the view has already detached.
        if (null == view)
            return;
        AppInfoProvider provider = AppInfoProvider.getInstance(view.getContext());
        new Thread(new fw_2(this, view, provider, 6)).start();
    }

    @Override
    public final void requestPermission() {
        PermissionManagerLabelViewContract view = (PermissionManagerLabelViewContract) this.view;
        if (null == view)
            return;
        // Android versions before 11 have no such permission, so access is treated as granted.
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
        // A null token clears every runnable and message still queued on the handler.
        handler.removeCallbacksAndMessages(null);
        permissionHelper.release();
    }
}
