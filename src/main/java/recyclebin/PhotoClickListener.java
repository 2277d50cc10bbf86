/*
 * Toggles the preview's title bar on each tap of the photo and keeps the activity's fullScreen
 * flag as the opposite of the bar's visibility.
 */
package recyclebin;

import android.view.View;

import ora.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;

/** A tap on the previewed photo hides or shows the title bar. */
public final class PhotoClickListener implements View.OnClickListener {
    public final RecycledFilePreviewActivity activity;

    public PhotoClickListener(RecycledFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.titleBarVisible = !activity.titleBarVisible;
        activity.fullScreen = !activity.titleBarVisible;
        // GONE, unlike INVISIBLE, removes the bar from the layout.
        activity.titleBar.setVisibility(activity.titleBarVisible ? View.VISIBLE : View.GONE);
    }
}
