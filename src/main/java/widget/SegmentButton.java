/*
 * A button whose background swaps between two drawables according to its selection. setIsSelected
 * stores the flag and sets endDrawable when true, startDrawable when false, so both drawables need
 * to be assigned before the first call or the background is cleared.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatButton;

/** One button of a segment control; shows endDrawable while selected, startDrawable otherwise. */
public class SegmentButton extends AppCompatButton {
    public Drawable startDrawable;
    public Drawable endDrawable;
    public int segmentPaddingStart;
    public int segmentPaddingTop;
    public int segmentPaddingEnd;
    public int appearanceType;
    public boolean isSelectedSegment;

    public SegmentButton(Context context, int appearanceType) {
        super(context);
        this.appearanceType = appearanceType;
    }

    public boolean getIsSelected() {
        return isSelectedSegment;
    }

    public void setIsSelected(boolean selected) {
        isSelectedSegment = selected;
        setBackground(selected ? endDrawable : startDrawable);
    }
}
