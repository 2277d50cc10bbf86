package ora.lib.common.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import battery.clean.master.antivirus.ora.R;

/**
 * A down arrow under the battery card; the home tab bobs it while shown.
 */
public class HomeArrowView extends FrameLayout {
    public final ImageView arrowImage;
    public ObjectAnimator arrowAnimator;

    public HomeArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowImage = new ImageView(context);
        arrowImage.setImageResource(R.drawable.ic_vector_arrow_down);
        addView(arrowImage);
    }
}
