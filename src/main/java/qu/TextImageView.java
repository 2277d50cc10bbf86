package qu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws the "before" label bitmap at the top left and the "after" one at the top right. */
public class TextImageView extends View {
    private Bitmap before;
    private Bitmap after;

    public TextImageView(Context context) {
        super(context);
    }

    public void setBeforeTextImage(Bitmap bitmap) {
        before = bitmap;
        invalidate();
    }

    public void setAfterTextImage(Bitmap bitmap) {
        after = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (before != null) {
            canvas.drawBitmap(before, 0, 0, null);
        }
        if (after != null) {
            canvas.drawBitmap(after, getWidth() - after.getWidth(), 0, null);
        }
    }
}
