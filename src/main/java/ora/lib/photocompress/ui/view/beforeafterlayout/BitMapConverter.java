/*
 * Frame that renders its "before" and "after" label layouts into bitmaps on every layout pass and
 * passes them to a `TextImageView`. The labels are added as invisible children, so they are still
 * measured and laid out but never shown directly. The bitmaps are drawn from them instead.
 * `dispatchTouchEvent` returns false without dispatching, so neither this view nor its children
 * handle touches, and the parent can pass them to other views. `setTextColor` triggers a layout
 * pass so the bitmaps are redrawn with the new color.
 */
package ora.lib.photocompress.ui.view.beforeafterlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import qu.TextImageView;

public class BitMapConverter extends FrameLayout {

    public final TextImageView textImageView;
    public final View afterView;
    public final TextView afterText;
    public final View beforeView;
    public final TextView beforeText;

    public BitMapConverter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        textImageView = new TextImageView(context);
        // Added first, so it sits below the two label views in drawing order.
        this.addView(textImageView);

        // With a null root, the XML layout params are dropped; `addView` later gives the view this
        // frame's default params.
        beforeView = LayoutInflater.from(context).inflate(R.layout.item_before_text,null);

        beforeText = beforeView.findViewById(R.id.text_before);
        beforeText.setText(context.getText(R.string.text_photo_compress_before));

        afterView = LayoutInflater.from(context).inflate(R.layout.item_after_text,null);

        afterText = afterView.findViewById(R.id.text_after);
        afterText.setText(context.getText(R.string.text_photo_compress_after));

        // `INVISIBLE` rather than `GONE`, so the labels still get a real width and height for the
        // bitmaps in `onLayout`.
        beforeView.setVisibility(View.INVISIBLE);
        afterView.setVisibility(View.INVISIBLE);

        this.addView(beforeView);
        this.addView(afterView);

    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // New bitmaps are allocated on every layout pass. `createBitmap` needs a nonzero width and
        // height, so both labels must already have a size when this runs.
        Bitmap beforeViewBitmap = Bitmap.createBitmap(beforeView.getWidth(), beforeView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(beforeViewBitmap);
        Drawable drawable = beforeView.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        }

        // `draw` renders the view regardless of its visibility, so the invisible label still
        // appears in the bitmap.
        beforeView.draw(canvas);
        textImageView.setBeforeTextImage(beforeViewBitmap);
        Bitmap aftertView = Bitmap.createBitmap(afterView.getWidth(), afterView.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas afterCanvas = new Canvas(aftertView);
        drawable = afterView.getBackground();
        if (drawable != null) {
            drawable.draw(afterCanvas);
        }

        afterView.draw(afterCanvas);
        textImageView.setAfterTextImage(aftertView);
    }
    public void setTextColor(@ColorInt int colorFont) {
        afterText.setTextColor(colorFont);
        beforeText.setTextColor(colorFont);
        // A color change alone does not lay this frame out again; `requestLayout` forces
        // `onLayout`, which redraws the label bitmaps.
        requestLayout();
    }

    /**
     * Makes no `requestLayout` call of its own; the label bitmaps reflect the new size only after
     * the next layout pass of this frame.
     */
    public void setTextSize(int fontSize) {
        beforeText.setTextSize(fontSize);
        afterText.setTextSize(fontSize);
    }
}
