package sorting;

import android.view.View;

/** Click on a sort control: runs the sort action it wraps. */
public final class SortClickListener implements View.OnClickListener {
    public final View.OnClickListener action;

    public SortClickListener(View.OnClickListener action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.onClick(view);
    }
}
