// Stand-in for a media player UI library's controls visibility manager (TaskDispatcher case 9).
package controls;

import android.view.View;

import anim.MotionInterpolator;

public class VisibilityManager {
    public static final MotionInterpolator INTERPOLATOR = new MotionInterpolator();
    public boolean visible;
    public View rootView;
}
