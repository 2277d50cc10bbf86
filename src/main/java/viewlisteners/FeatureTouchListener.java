/*
 * Scales a feature tile's icon up to 1.2 on press and back to 1 on release or cancel, over a
 * duration from resources.
 */
package viewlisteners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import battery.clean.master.antivirus.ora.R;

import ora.battery.ui.view.HomeFeaturesView;

/**
 * Enlarges a home feature icon while it is pressed; the click itself goes on to the tile.
 */
public final class FeatureTouchListener implements View.OnTouchListener {
    public FeatureTouchListener(HomeFeaturesView view) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Looks the icon up inside the touched tile, so every tile this listens to needs an
        // iv_icon child.
        View icon = v.findViewById(R.id.iv_icon);
        long duration = v.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            icon.animate().scaleX(1.2f).scaleY(1.2f).setDuration(duration).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // CANCEL is handled too, so the icon shrinks back when a parent such as a scroll takes
            // over the gesture.
            icon.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
        }
        // false leaves the event unconsumed, so the tile still gets its press and click.
        return false;
    }
}
