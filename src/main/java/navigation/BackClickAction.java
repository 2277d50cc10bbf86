package navigation;

import android.app.Activity;
import android.view.View;

/** Title bar back of the WhatsApp developer screen (code 14): closes the screen. */
public final class BackClickAction implements View.OnClickListener {
    public final Object target;
    public final int code;

    public BackClickAction(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        ((Activity) target).finish();
    }
}
