/*
 * Routes a dialog button press on kind: 0 opens the app settings from the permission request
 * activity, 1 dismisses the clip-editing dialog, 2 finishes the activity hosting the exit-offer
 * dialog, and any other value lets a WebView load proceed past an SSL error.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;

/**
 * Dialog click listener that performs one of several actions, selected by {@code kind}.
 */
public final class DialogClickRouter implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment fragment
                        = (RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment) target;
                // Settings open only while the host activity is not finishing.
                if (!fragment.getActivity().isFinishing()) {
                    RuntimePermissionRequestActivity activity
                            = (RuntimePermissionRequestActivity) fragment.getActivity();
                    activity.openAppSettings();
                }
                break;
            }
            case 1: {
                ClipboardManagerActivity.EditClipContentDialog fragment
                        = (ClipboardManagerActivity.EditClipContentDialog) target;
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 2: {
                ((SuggestOneSaleActivity) ((SuggestOneSaleActivity.ExitOfferDialog) target).getActivity()).finish();
                break;
            }
            default: {
                ((SslErrorHandler) target).proceed();
                break;
            }
        }
    }
}
