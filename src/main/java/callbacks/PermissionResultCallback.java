package callbacks;

import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import permission.PermissionHelper;
import permissioncontract.PermissionManagerAppViewContract;

/** Merged permission callback (target, code); 11: the app list permission's result goes to the permission manager's view. */
public final class PermissionResultCallback implements PermissionHelper.Callback {
    public final Object target;
    public final int code;

    public PermissionResultCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onResult(boolean granted) {
        PermissionManagerAppViewContract view = (PermissionManagerAppViewContract) ((PermissionManagerAppPresenter) target).view;
        if (view != null) {
            view.onPermissionResult(granted);
        }
    }
}
