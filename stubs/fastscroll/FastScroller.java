// Stand-in for the fast-scroll library's FastScroller internals as the merged dispatcher androidx.activity.n_2
// case 9 (its layout pass) reads them; no app list uses a fast scroller.
package fastscroll;

import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class FastScroller {
    public boolean visible;
    public View trackView;
    public View thumbView;
    public AppCompatTextView popupView;
    public View parentView;
    public int trackWidth;
    public int thumbWidth;
    public int thumbOffset;
    public int thumbHeight;
    public Object viewHelper;

    public void updateState() {
    }

    public Rect getPadding() {
        return new Rect();
    }

    public void layoutView(View view, int left, int top, int right, int bottom) {
    }
}
