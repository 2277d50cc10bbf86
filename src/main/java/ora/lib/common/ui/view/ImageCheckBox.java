/*
 * Keeps a checked flag and exposes it to the drawable as state_checked, and also as the selected
 * state. Any change re-runs onCreateDrawableState, so the image follows the check state.
 */
package ora.lib.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/** An image that is a check box: checked shows it selected (state_checked in its drawable). */
public class ImageCheckBox extends AppCompatImageView implements Checkable {
    /**
     * The one extra state merged in while checked.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Selected is set as well, so drawables keyed on state_selected follow the check state
        // too.
        setSelected(checked);
        // Makes the view call onCreateDrawableState again with the new flag.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
