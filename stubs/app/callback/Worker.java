// Stand-in for media3's PlayerControlViewLayoutManager (package-private in androidx.media3.ui) as the merged
// dispatchers' player cases call it; no player control view of the app builds one.
package app.callback;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;

public class Worker {
    public View backgroundView;
    public View centerView;
    public View bottomView;
    public View minimalControls;
    public View timeBar;
    public View rootView;
    public final AnimatorSet hideAnimator = new AnimatorSet();
    public Runnable hideRunnable;
    public boolean minimalMode;
    public int uxState;
    public final ArrayList<View> shownViews = new ArrayList<>();
    public Thread thread;

    public static void handleClick(Worker worker, View view) {
    }

    public static boolean shouldHideInMinimalMode(View view) {
        return false;
    }

    public boolean postDelayed(Runnable action, long delayMillis) {
        return false;
    }

    public void setAnimationProgress(float progress) {
    }

    public void handleEvent(int event) {
    }
}
