/*
 * Home screen scroll listener that does nothing once the fragment has no context. Past 20 dp of
 * vertical scroll it shows the given view and otherwise removes it. Past 100 dp it collapses the
 * fragment's side message view, and otherwise expands it.
 */
package app.toolkit;

import android.view.View;

import utils.MathUtils;

public class FeaturesScrollListener implements View.OnScrollChangeListener {
    public final HomeFragment owner;
    public final View view;

    public FeaturesScrollListener(HomeFragment owner, View view) {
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
            view.setVisibility(View.GONE);
        }

        if (scrollY > MathUtils.dpToPx(100.0F)) {
            owner.sideMessageView.collapse();
        } else {
            owner.sideMessageView.expand();
        }
    }
}
