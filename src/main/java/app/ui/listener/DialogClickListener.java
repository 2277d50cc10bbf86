/*
 * One click handler serving three different dialog fragments, with the behavior chosen by an
 * action code fixed at construction. Action 0 gathers the selected files from every duplicate-file
 * group and passes their union to the presenter. Action 1 finishes the sale screen. Any other code
 * starts the network speed test when the activity is still present. Each branch casts the host to
 * the fragment type it expects, so pairing an action with a different fragment throws
 * ClassCastException.
 */
package app.ui.listener;

import android.content.DialogInterface;

import java.util.HashSet;

import app.ui.clean.CleanView;
import app.widget.recycler.ExpandableRecyclerAdapter;
import hr.ScanItem;

import ora.lib.bigfiles.model.FileInfo;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 and 1 pick their own branches, and every other value falls to the default branch.
     */
    public final int actionType;
    public final com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment host;

    public DialogClickListener(com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment host, int action) {
        this.actionType = action;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment fragment = host;
        switch (actionType) {
            case 0:
                DuplicateFilesMainActivity.ConfirmDeleteDialogFragment duplicateFragment = (DuplicateFilesMainActivity.ConfirmDeleteDialogFragment) fragment;
                DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) duplicateFragment.getActivity();

                CleanView view = activity.presenterDelegate.getPresenter();
                ExpandableRecyclerAdapter adapter = activity.adapter;

                // A HashSet merges the groups' selections, so a file equal to one already added
                // from another group is kept once.
                HashSet<FileInfo> checkedFiles = new HashSet<>();
                // Walks groups by position, reading each through getItem.
                int groupCount = adapter.items.size();
                for (int i = 0; i < groupCount; i++) {
                    ScanItem group = (ScanItem) adapter.getItem(i);
                    checkedFiles.addAll(group.selectedFiles);
                }
                // For example, groups with 2 and 3 selected files and no file in common give a set
                // of 5.
                view.updateSelection(checkedFiles);
                break;
            case 1:
                ChristmasSaleActivity.ExitDiscountDialogFragment discount = (ChristmasSaleActivity.ExitDiscountDialogFragment) fragment;
                ((ChristmasSaleActivity) discount.getActivity()).finish();
                break;
            default:
                PrepareNetworkSpeedTestActivity.NotAvailableWifiDialogFragment wifiFragment = (PrepareNetworkSpeedTestActivity.NotAvailableWifiDialogFragment) fragment;
                PrepareNetworkSpeedTestActivity activity2 = (PrepareNetworkSpeedTestActivity) wifiFragment.getActivity();
                // A click arriving after the fragment has detached does nothing here.
                if (activity2 != null) {
                    activity2.animateOutAndStartTest();
                }
                break;
        }
    }
}
