/*
 * Handles a long press on a title bar menu view. It shows the stored message as a short toast just
 * below the pressed view, then vibrates briefly.
 */
package ui.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarLongClickListener implements View.OnLongClickListener {

    public final TitleBar titleBar;
    public final CharSequence message;

    public TitleBarLongClickListener(TitleBar titleBar, String message) {
        this.titleBar = titleBar;
        this.message = message;
    }

    @Override
    public boolean onLongClick(android.view.View view) {
        var titleBar = (View) this.titleBar;
        titleBar.getClass();

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int originX = location[0];
        int originY = location[1];

        Resources res = titleBar.getResources();
        int offsetX = res.getDimensionPixelOffset(R.dimen.th_menu_toast_offset_x);
        // The toast shifts left by the configured offset but is clamped at the screen edge: origin
        // x 20 with offset 48 gives 0 instead of -28.
        int x = Math.max(originX - offsetX, 0);

        // y places the toast below the view: a top of 100, a height of 56 and an offset of 8 give
        // 164.
        int y = originY + view.getHeight() + res.getDimensionPixelOffset(R.dimen.th_menu_toast_offset_y);

        Toast toast = Toast.makeText(titleBar.getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
        toast.show();

        Vibrator vibrator =
                (Vibrator) titleBar.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The vibration lasts 50 milliseconds and is skipped when no vibrator service is
            // returned.
            vibrator.vibrate(50L);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
