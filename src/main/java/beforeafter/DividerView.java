package beforeafter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The divider line of a before/after photo view; originX is where it started before a drag. */
public class DividerView extends View {
    public float originX;

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
