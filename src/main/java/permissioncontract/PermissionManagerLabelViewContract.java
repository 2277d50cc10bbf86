/*
 * The page receives two callbacks from its presenter: the answer to the permission request, and
 * the loaded PermissionLabel list to show.
 */
package permissioncontract;

import android.content.Context;

import java.util.List;

import permissionmodel.PermissionLabel;
import view.BaseView;

/** The sensitive-permissions page (also named LabelListView). */
public interface PermissionManagerLabelViewContract extends BaseView {
    Context getContext();

    void onPermissionResult(boolean granted);

    void showLabels(List<PermissionLabel> list);
}
