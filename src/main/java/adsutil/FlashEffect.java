package adsutil;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * State of AdsFlashButton's sweep: after the 2 s wait the restart runnable starts the next sweep.
 */
public final class FlashEffect {
    public View view;
    public Paint paint;
    public Path path;
    public int step;
    public int offset;
    public boolean enabled = true;
    public boolean waiting;
    public boolean firstDraw = true;
    public final Runnable restartRunnable = () -> {
        waiting = false;
        if (view != null) {
            view.invalidate();
        }
    };
}
