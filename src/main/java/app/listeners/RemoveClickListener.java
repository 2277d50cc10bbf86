/*
 * Click listener that removes the last character of the PIN screen's pinEditText.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

/** Removes the last digit typed on the PIN screen. */
public final class RemoveClickListener implements View.OnClickListener {
    public final ConfirmLockPinActivity activity;

    public RemoveClickListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditText pinEditText = activity.pinEditText;
        String pin = pinEditText.getText().toString();
        // The guard keeps substring from getting an end index of -1 when the PIN is empty; for
        // example, "1234" becomes "123" and "" stays "".
        if (!pin.isEmpty()) {
            pinEditText.setText(pin.substring(0, pin.length() - 1));
        }
    }
}
