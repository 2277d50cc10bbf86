// Stand-in for the private fields and methods of me.zhanghai.android.fastscroll.FastScroller (no public
// equivalent) as the library copy androidx.activity.n_2 case 9 (its private onPreDraw layout pass) reads them.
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
