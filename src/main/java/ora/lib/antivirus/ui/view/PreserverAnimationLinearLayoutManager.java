package ora.lib.antivirus.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Keeps item animations when rows are removed from the threat list. */
public class PreserverAnimationLinearLayoutManager extends LinearLayoutManager {
    public PreserverAnimationLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
