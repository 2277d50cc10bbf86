/*
 * Hands the remove-game screen's current selection to its presenter for removal.
 */
package gameui;

import android.view.View;

import java.util.HashSet;

import ora.lib.gameassistant.ui.activity.RemoveGameActivity;

/** Removes the selected games. */
public final class RemoveGamesClickListener implements View.OnClickListener {
    public final RemoveGameActivity activity;

    public RemoveGamesClickListener(RemoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The selection is copied into a new HashSet, so later changes to the adapter's set do not
        // alter what the presenter received.
        activity.presenterDelegate.getPresenter().removeApps(new HashSet<>(activity.adapter.selected));
    }
}
