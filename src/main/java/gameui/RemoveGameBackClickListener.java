/*
 * Closes the remove-game screen when its back control is tapped, by finishing the activity it was
 * built with.
 */
package gameui;

import android.view.View;

import ora.lib.gameassistant.ui.activity.RemoveGameActivity;

public final class RemoveGameBackClickListener implements View.OnClickListener {
    public final RemoveGameActivity activity;

    public RemoveGameBackClickListener(RemoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
