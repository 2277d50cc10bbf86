/*
 * Routes a dialog button click to one of four actions, chosen by the integer stored with the
 * dialog at construction. Each branch casts the stored dialog to the class it expects, so the type
 * and dialog must match or the cast throws ClassCastException. Type 0 sets the license manager's
 * state to 0 and dismisses. Type 1 reads the break-in alert selection from the host activity and
 * calls its presenter. Type 2 stops compression on the host activity, and any other value forwards
 * to the host's clean listener.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;

import ora.calvovia.ui.ConfirmCleanDialog;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import billing.LicenseManager;

import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;

import mvp.AppStateHolder;
import ui.view.ProgressView;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the default
     * branch.
     */
    public final int type;
    public final ThinkDialogFragment dialog;
    public ActionDialogClickListener(ThinkDialogFragment dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (type) {
            case 0: {
                UpgradeToProFeatureDialogFragment fragment = (UpgradeToProFeatureDialogFragment) dialog;
                LicenseManager.getInstance(fragment.getContext()).setState(0);
                fragment.dismiss();
                return;
            }
            case 1: {
                Fragment fragment = (BreakInAlertListActivity.ConfirmClearDialog) dialog;
                // The dialog must still be attached to a BreakInAlertListActivity when clicked,
                // because the activity is used without a null check.
                BreakInAlertListActivity activity = (BreakInAlertListActivity) fragment.getActivity();
                // Comparing the selected count with the adapter's item count picks the presenter
                // call. For example, 3 of 3 selected calls hideProgress, while 2 of 3 passes the
                // selected map to showSummary.
                int selectedCount = activity.mBreakInAlertAdapter.selectedItems.size();
                int itemCount = activity.mBreakInAlertAdapter.getItemCount();
                AppStateHolder<ProgressView> presenterDelegate = activity.presenterDelegate;
                // Everything selected means the whole list is cleared
                if (selectedCount == itemCount) {
                    presenterDelegate.getPresenter().hideProgress();
                } else {
                    presenterDelegate.getPresenter().showSummary(activity.mBreakInAlertAdapter.selectedItems);
                }
                return;
            }
            case 2: {
                Fragment fragment = (PhotoCompressingActivity.ExitConfirmDialog) dialog;
                PhotoCompressingActivity activity = (PhotoCompressingActivity) fragment.getActivity();
                // A dialog that has lost its activity makes the click do nothing.
                if (activity != null) {
                    activity.isCompressing = false;
                    activity.presenterDelegate.getPresenter().release();
                }
                return;
            }
            default: {
                Fragment fragment = (ConfirmCleanDialog) dialog;
                FragmentActivity activity = fragment.getActivity();
                // Activities that do not implement the clean listener interface get no callback.
                if (activity instanceof ConfirmCleanDialog.ConfirmCleanListener) {
                    ((ConfirmCleanDialog.ConfirmCleanListener) activity).onCleanConfirmed();
                }
                return;
            }
        }
    }
}
