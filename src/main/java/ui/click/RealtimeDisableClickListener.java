/*
 * On click, shows a one-item popup anchored to the screen's more button. Choosing that item, which
 * has id 1, opens the dialog that asks the user to confirm turning realtime scanning off.
 */
package ui.click;

import android.view.View;

import battery.clean.master.antivirus.ora.R;

import java.util.ArrayList;

import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

import popup.ActionPopup;

import scandialog.ConfirmDisableRealtimeScanDialogFragment;

public final class RealtimeDisableClickListener implements View.OnClickListener {
    public final RealtimeVirusDetectedActivity activity;

    public RealtimeDisableClickListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 功能：点击更多按钮，弹出带“关闭”项的菜单，选中后弹出确认对话框
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new ActionPopup.Item(1, this.activity.getString(R.string.disable)));
        
        // Anchored to moreButton rather than the clicked view.
        ActionPopup dialog = new ActionPopup(this.activity, this.activity.moreButton);
        dialog.oneLineItems = true;
        dialog.items = arrayList;
        dialog.listener = new ActionPopup.OnItemClickListener() {
            @Override
            public final void onItemClick(ActionPopup.Item item) {
                // Id 1 matches the single item added above; any other id is ignored.
                if (item.id == 1) {
                    new ConfirmDisableRealtimeScanDialogFragment().showSafely(RealtimeDisableClickListener.this.activity, "ConfirmDisableRealtimeScanDialogFragment");
                }
            }
        };
        dialog.show();
    }
}
