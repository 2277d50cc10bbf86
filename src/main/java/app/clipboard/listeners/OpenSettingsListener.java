/*
 * Opens ClipboardManagerSettingsActivity when the TitleBar button this is registered on is
 * clicked. The content activity passed in is both the Context for the explicit Intent and the
 * component that starts it, so the settings screen opens on top of it.
 */
package app.clipboard.listeners;

import android.content.Intent;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

public final class OpenSettingsListener implements TitleBar.ButtonClickListener {
    public final ClipboardManagerContentActivity activity;

    public OpenSettingsListener(ClipboardManagerContentActivity clipboardManagerContentActivity) {
        this.activity = clipboardManagerContentActivity;
    }

    @Override
    public final void onTitleButtonClick() {
        ClipboardManagerContentActivity clipboardManagerContentActivity = this.activity;
        clipboardManagerContentActivity.startActivity(new Intent(clipboardManagerContentActivity, ClipboardManagerSettingsActivity.class));
    }
}
