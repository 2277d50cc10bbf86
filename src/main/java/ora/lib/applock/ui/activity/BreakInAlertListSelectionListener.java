/*
 * Keeps the break-in alert list toolbar in step with the adapter's selection: on each change it
 * sets the selected-count text, tints and enables or disables the delete icon, and sets the
 * select-all box state.
 */
package ora.lib.applock.ui.activity;

import adapter.BreakInAlertAdapter;

import battery.clean.master.antivirus.ora.R;

import java.util.HashMap;

import utils.CollectionUtils;

public final class BreakInAlertListSelectionListener implements BreakInAlertAdapter.SelectionCallback {
    public final BreakInAlertListActivity activity;

    public BreakInAlertListSelectionListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(HashMap selected) {
        if (CollectionUtils.isEmpty(selected)) {
            this.activity.mSelectedCountView.setText("");
            this.activity.mDeleteImageView.setColorFilter(BreakInAlertListActivity.SCRIM_COLOR);
            this.activity.mDeleteImageView.setClickable(false);
        } else {
            this.activity.mDeleteImageView.setColorFilter(-16777216);
            this.activity.mDeleteImageView.setClickable(true);
            this.activity.mSelectedCountView.setText(this.activity.getString(R.string.title_selected_count, new Object[]{Integer.valueOf(selected.size())}));
        }
        // State 1 is set only when the selection size equals the adapter's item count; an empty
        // selection on an empty list also matches, since both are 0.
        if (selected.size() == this.activity.mBreakInAlertAdapter.getItemCount()) {
            this.activity.mSelectAllCheckBox.setCheckState(1);
        } else {
            this.activity.mSelectAllCheckBox.setCheckState(2);
        }
    }
}
