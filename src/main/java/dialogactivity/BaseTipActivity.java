package dialogactivity;

import android.os.Bundle;

import activityhost.DialogQueueActivity;

/**
 * Activity that only hosts a permission tip dialog: the dialog is shown on first creation (a
 * recreated activity gets it back from the fragment manager).
 */
public abstract class BaseTipActivity extends DialogQueueActivity {
    public abstract void showPermissionTipDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showPermissionTipDialog();
        }
    }
}
