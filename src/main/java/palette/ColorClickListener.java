/*
 * Click handler for one palette swatch: on tap it reads the palette's listener and, if one is set,
 * paints the screen-check activity's background view with the stored colour.
 */
package palette;

import android.view.View;

import app.callbacks.TaggedCallbackAdapter;

import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.screencheck.ui.view.PaletteView;

/** A palette swatch tap: fills the screen check background with the swatch colour. */
public final class ColorClickListener implements View.OnClickListener {
    public final PaletteView paletteView;
    public final int color;

    public ColorClickListener(PaletteView paletteView, int color) {
        this.paletteView = paletteView;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        PaletteView.PaletteListener listener = paletteView.listener;
        // With no listener the tap does nothing. The listener must be a TaggedCallbackAdapter
        // whose target is a ScreenCheckActivity, or the casts throw ClassCastException.
        if (listener != null) {
            ((ScreenCheckActivity) ((TaggedCallbackAdapter) listener).target).backgroundView.setBackgroundColor(color);
        }
    }
}
