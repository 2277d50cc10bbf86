package androidx.emoji2.text;

import android.view.WindowManager;

/** App code placed in an AndroidX package: outline helper letting a window draw into the display cutout. */
public final class t_2 {
    public static void c(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
