/*
 * Holds the tile image and tile count that TintDrawable's draw uses; mutate passes through to the
 * tile, which must already be set.
 */
package tint;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class TiledDrawable extends TintDrawable {
    public Drawable tileDrawable;
    public int tileCount;

    @NonNull
    @Override
    public Drawable mutate() {
        tileDrawable = tileDrawable.mutate();
        return this;
    }
}
