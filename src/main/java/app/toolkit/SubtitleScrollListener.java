/*
 * Shows the given view once the scroll position passes 20 dp and hides it otherwise, doing nothing
 * when the owning ToolkitFragment has no context. INVISIBLE keeps the view's layout space, unlike
 * GONE.
 */
package app.toolkit;

import android.view.View;

import utils.MathUtils;

public class SubtitleScrollListener implements View.OnScrollChangeListener {
    public final ToolkitFragment owner;
    public final View view;

    public SubtitleScrollListener(ToolkitFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (owner.getContext() == null) {
            return;
        }
        if (scrollY > MathUtils.dpToPx(20.0F)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
