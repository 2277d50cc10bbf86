/*
 * Keeps the remove-game screen's remove button in step with the adapter's current selection.
 */
package gameui;

import android.widget.Button;

import ora.lib.gameassistant.ui.activity.RemoveGameActivity;
import selection.SelectableAdapter;

/** Enables the remove button while at least one game is selected. */
public final class RemoveGameSelectionListener implements SelectableAdapter.SelectionListener {
    public final RemoveGameActivity activity;
    public final Button removeButton;

    public RemoveGameSelectionListener(RemoveGameActivity activity, Button removeButton) {
        this.activity = activity;
        this.removeButton = removeButton;
    }

    /**
     * Reads the adapter's selected set afresh on every change, so clearing the last check disables
     * the button again.
     */
    @Override
    public void onSelectionChanged() {
        removeButton.setEnabled(!activity.adapter.selected.isEmpty());
    }
}
