package permissioncontract;

import mvp.Presenter;

/** What the one-app permissions screen asks of its presenter. */
public interface AppPermissionsPresenterContract extends Presenter {
    void searchApps(String packageName);

    void requestPermission();

    void destroy();
}
