package ora.lib.securebrowser.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The browser's exit animation: two animators that draw the page being drawn into the exit button. */
public class ExitInhaleAnimView extends View {
    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;

    public ExitInhaleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
