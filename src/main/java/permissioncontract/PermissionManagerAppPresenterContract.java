package permissioncontract;

import mvp.Presenter;

/** What the permission manager's app list asks of its presenter (the page also names it AppListPresenter). */
public interface PermissionManagerAppPresenterContract extends Presenter {
    void requestPermission();

    void loadAppList();

    void destroy();
}
