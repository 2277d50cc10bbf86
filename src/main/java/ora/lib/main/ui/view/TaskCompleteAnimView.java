/*
 * Shows a check-mark image that grows from nothing to full size over 600 ms each time
 * playAnimation is called, then tells the registered listener, if any, that it has finished.
 */
package ora.lib.main.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import battery.clean.master.antivirus.ora.R;

/** The "task complete" check mark: it grows in, then tells its listener the animation is over. */
public class TaskCompleteAnimView extends AppCompatImageView {
    public interface Listener {
        void onAnimationComplete(TaskCompleteAnimView view);
    }

    private Listener listener;

    public TaskCompleteAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_checked_mark);
    }

    public void setTaskCompleteAnimViewListener(Listener listener) {
        this.listener = listener;
    }

    public void playAnimation() {
        // Resetting the scale to zero first means a replay always starts from an invisible mark,
        // even if the last run finished at full size.
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(600L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation ends, so a listener set or cleared while
                // it runs is the one that applies.
                if (listener != null) {
                    listener.onAnimationComplete(TaskCompleteAnimView.this);
                }
            }
        }).start();
    }
}
