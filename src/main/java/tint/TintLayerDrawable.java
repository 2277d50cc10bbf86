/*
 * Layer drawable with helpers for tiled, tinted layers. createTinted wraps a loaded drawable in a
 * TiledDrawable set to repeat and tint, and getProgressLayer returns the TiledDrawable behind a
 * background, progress or secondary progress layer.
 */
package tint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import compat.ColorResources.DrawableLoader;

public final class TintLayerDrawable extends LayerDrawable {
    @NonNull
    public static TiledDrawable createTinted(@DrawableRes int drawableRes, @NonNull Context context, @ColorInt int color) {
        final Drawable drawable = DrawableLoader.getDrawable(context, drawableRes);

        TiledDrawable result = new TiledDrawable();
        result.alpha = 255;
        result.tintMode = PorterDuff.Mode.SRC_IN;
        result.constantState = result.new TintConstantState();
        result.tileCount = -1;
        result.tileDrawable = drawable;
        result.mutate();
        result.setTint(color);

        return result;
    }

    public TintLayerDrawable(@NonNull Drawable[] layers) {
        super(layers);
    }

    @SuppressLint("NewApi")
    public TiledDrawable getProgressLayer(int layerId) {
        final Drawable drawable = findDrawableByLayerId(layerId);
        switch (layerId) {
            case android.R.id.background: {
                return (TiledDrawable) drawable;
            }

            case android.R.id.progress:
            case android.R.id.secondaryProgress: {
                return (TiledDrawable) ((android.graphics.drawable.DrawableWrapper) drawable).getDrawable();
            }
        }
        throw new RuntimeException();
    }
}
