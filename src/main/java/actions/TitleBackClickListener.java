package actions;

import android.app.Activity;
import android.view.View;

/** Merged click listener (target, code); code 7: the junk scan's title bar back closes the screen. */
public final class TitleBackClickListener implements View.OnClickListener {
    public final Object target;
    public final int code;

    public TitleBackClickListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 7) {
            ((Activity) target).finish();
        } else if (code == 14) {
            ((ora.lib.videocompress.ui.activity.VideoCompressingActivity) target).exitAction.run();
        }
    }
}
