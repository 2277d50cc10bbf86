/*
 * Drawable base that paints a tile image across its bounds, using its own alpha and either an
 * explicit colour filter or a tint filter. updateTintFilter merges the tint colour list and
 * Porter-Duff mode into one PorterDuffColorFilter. The tint setters and state changes call it, and
 * its result decides whether to redraw. draw reads the tile and count from TiledDrawable, so it
 * expects that subclass.
 */
package tint;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TintDrawable extends Drawable implements Tintable {
    public TintConstantState constantState;
    public int alpha;
    public ColorFilter colorFilter;
    public ColorStateList tintList;
    public PorterDuffColorFilter tintFilter;

    public PorterDuff.Mode tintMode;

    /**
     * Returns true whenever a filter is built; with tint unset, it returns true only if it removed
     * one. The colour is the tint list's entry for the current state, or transparent when nothing
     * matches.
     */
    public boolean updateTintFilter() {
        if (tintList != null && tintMode != null) {
            int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
            tintFilter = new PorterDuffColorFilter(color, tintMode);
            return true;
        } else {
            final boolean isTransFilter = tintFilter != null;
            tintFilter = null;
            return isTransFilter;
        }
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        return updateTintFilter();
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        // Zero-width or zero-height bounds draw nothing.
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }

        // Saving and restoring to this count keeps the translate and scale from reaching later
        // drawing on the canvas.
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        final int width = bounds.width();
        final int height = bounds.height();
        TiledDrawable self = (TiledDrawable) this;

        self.tileDrawable.setAlpha(alpha);
        // An explicit colour filter takes precedence over the tint filter.
        ColorFilter cf = colorFilter == null ? tintFilter : colorFilter;
        if (cf != null) {
            self.tileDrawable.setColorFilter(cf);
        }

        final int tileHeight = self.tileDrawable.getIntrinsicHeight();
        // The tile is scaled to fill the bounds' height. Example: bounds of 200 by 20 with a 10 px
        // tall tile give scale 2 and 100 units of width in tile space.
        final float scale = (float) height / (float) tileHeight;
        canvas.scale(scale, scale);
        final float tileDisplayWidth = width / scale;

        // A negative count repeats tiles edge to edge from x 0 until the width is covered: 10 px
        // tiles across 100 units give 10 tiles.
        if (self.tileCount < 0) {
            final int tileWidth = self.tileDrawable.getIntrinsicWidth();
            for (int x = 0; x < tileDisplayWidth; ) {
                self.tileDrawable.setBounds(x, 0, x + tileWidth, tileHeight);
                self.tileDrawable.draw(canvas);
                x += tileWidth;
            }
        } else {
            // Otherwise tiles are centred in equal slots. Example: count 4 over 100 units gives
            // step 25 and centres at 12.5, 37.5 and so on, and a 10 px tile then spans 8 to 18
            // after rounding. A count of 0 draws nothing.
            final float tileStep = tileDisplayWidth / self.tileCount;

            for (int i = 0; i < self.tileCount; i++) {
                final int tileWidth = self.tileDrawable.getIntrinsicWidth();
                final float centX = (i + 0.5F) * tileStep;
                final float startX = centX - tileWidth / 2.0F;
                final float endX = centX + tileWidth / 2.0F;
                self.tileDrawable.setBounds(Math.round(startX), 0, Math.round(endX), tileHeight);

                self.tileDrawable.draw(canvas);
            }
        }

        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        // Redraws only when the value changes.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public boolean isStateful() {
        return tintList != null && tintList.isStateful();
    }

    @Override
    public void setTint(int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(@Nullable ColorStateList tintList) {
        this.tintList = tintList;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Nullable
    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    public class TintConstantState extends Drawable.ConstantState {

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return TintDrawable.this;
        }
    }
}
