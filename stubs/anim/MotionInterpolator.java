// Stand-in for a media player UI library's animation curve (an internal TimeInterpolator) used by TaskDispatcher case 9.
package anim;

import android.animation.TimeInterpolator;

public final class MotionInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
