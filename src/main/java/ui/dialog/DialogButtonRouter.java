/*
 * Routes a dialog button press on kind: 0 dismisses the permission suggestion dialog and finishes
 * its activity with a false result, 1 calls loadImages on the recycle-bin activity's presenter,
 * and any other value cancels a WebView SSL error. target must be of the type that the chosen
 * branch casts to.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;

/**
 * Dialog click listener that performs one of several actions, selected by {@code kind}.
 */
public final class DialogButtonRouter implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogButtonRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment fragment
                        = (RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment) target;
                // Nothing happens once the host activity is finishing.
                if (!fragment.getActivity().isFinishing()) {
                    RuntimePermissionRequestActivity activity
                            = (RuntimePermissionRequestActivity) fragment.getActivity();
                    // The dialog is dismissed by its tag before finishWithResult(false) is called.
                    activity.dismissDialogByTag("SuggestGrantRuntimePermissionDialogFragment");
                    activity.finishWithResult(false);
                }
                break;
            }
            case 1: {
                ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment fragment
                        = (ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment) target;
                // A detached fragment has no activity, so the click is then ignored.
                if (fragment.getActivity() != null) {
                    ((ScreenshotRecycleBinActivity) fragment.getActivity()).presenterDelegate.getPresenter().loadImages();
                }
                break;
            }
            // Kinds other than 0 and 1 end here, and cancelling the SSL error stops the page load
            // instead of letting it continue.
            default: {
                ((SslErrorHandler) target).cancel();
                break;
            }
        }
    }
}
