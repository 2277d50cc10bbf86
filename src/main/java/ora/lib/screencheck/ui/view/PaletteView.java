/*
 * Builds a vertical strip of eight rounded colour swatches. Clicking a swatch passes its resolved
 * colour to a ColorClickListener bound to this view. The nested ColorSwatchView draws one filled
 * rounded rectangle sized from its measure specs, and setColor repaints it. The listener field is
 * set from outside through setListener.
 */
package ora.lib.screencheck.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import palette.ColorClickListener;

import utils.MathUtils;

public class PaletteView extends LinearLayout {
    public PaletteListener listener;

    public interface PaletteListener {}

    public static final class ColorSwatchView extends View {
        /**
         * The 6dp corner radius is converted to pixels once, when the class loads.
         */
        public static final int CORNER_RADIUS = MathUtils.dpToPx(6.0f);
        public final RectF bounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        public final Paint paint;

        public ColorSwatchView(Context context) {
            super(context, null, 0);
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // -16777216 is opaque black, used until setColor is called.
            paint.setColor(-16777216);
            invalidate();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRoundRect(bounds, CORNER_RADIUS, CORNER_RADIUS, paint);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The rectangle is sized from the spec sizes, not the final measured size, and its
            // left and top stay at 0.
            bounds.right = MeasureSpec.getSize(widthMeasureSpec);
            bounds.bottom = MeasureSpec.getSize(heightMeasureSpec);
        }

        public void setColor(int i) {
            paint.setColor(i);
            invalidate();
        }
    }

    public PaletteView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setOrientation(LinearLayout.VERTICAL);
        int dimensionPixelSize = MathUtils.dpToPx(6.0f);
        setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        // Swatches are added top to bottom in this order: red, green, blue, pink, yellow, cyan,
        // black, white.
        int[] returnStringArray = {R.color.red, R.color.green, R.color.blue, R.color.pink, R.color.yellow, R.color.cyan, com.ironsource.sdk.mediation.R.color.black, com.ironsource.sdk.mediation.R.color.white};
        for (int i = 0; i < 8; i++) {
            int i2 = returnStringArray[i];
            ColorSwatchView colorSwatchView = new ColorSwatchView(getContext());
            // Each swatch is 36dp plus 6dp margins on each side, so it takes 48dp. Eight swatches
            // plus 6dp padding top and bottom make the strip 8 × 48 + 12 = 396dp tall.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MathUtils.dpToPx(36.0f), MathUtils.dpToPx(36.0f));
            int a2 = MathUtils.dpToPx(6.0f);
            layoutParams.setMargins(a2, a2, a2, a2);
            colorSwatchView.setLayoutParams(layoutParams);
            int m = getContext().getColor(i2);
            colorSwatchView.setColor(m);
            addView(colorSwatchView);
            // The listener gets the colour int resolved here, not the resource id.
            colorSwatchView.setOnClickListener(new ColorClickListener(this, m));
        }
    }

    /**
     * Stores the listener without calling it.
     */
    public void setListener(PaletteListener paletteListener) {
        this.listener = paletteListener;
    }
}
