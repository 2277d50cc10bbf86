package permissioncontract;

import mvp.Presenter;

/** What the sensitive-permissions page asks of its presenter (the page also names it LabelListPresenter). */
public interface PermissionManagerLabelPresenterContract extends Presenter {
    void requestPermission();

    void loadLabels();

    void destroy();
}
