/*
 * Posted work that acts on target by kind: kind 0 reports code to a purchase callback as a
 * failure, and any other kind closes the screenshot-cleaning progress dialog and toasts a success
 * text that takes code as its format argument.
 */
package billing;

import android.widget.Toast;

import battery.clean.master.antivirus.ora.R;

import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;

public final class DialogRunnable implements Runnable {
    
    public final int kind;
    public final Object target;
    public final int code;
    
    public DialogRunnable(Object listener, int code, int kind) {
        this.kind = kind;
        this.target = listener;
        this.code = code;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((BillingManager.PurchaseCallback) target).onPurchaseFailed(code);
                break;
            // Every kind except 0 ends here, so target must then be a ScreenshotMainActivity for
            // the cast to work.
            default:
                final ScreenshotMainActivity activity = (ScreenshotMainActivity) target;

                activity.dismissDialogByTag("clean_screenshots_progress_dialog");

                Toast.makeText(activity, activity.getString(R.string.desc_clean_screenshot_success, code), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
