/*
 * Layout that holds the views and state of the looping permission-guide animation; the listener
 * classes read and write its public fields directly.
 */
package app.permissionguide;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

public final class PermissionGuideToggleLayout extends RelativeLayout {

    public RippleView rippleView;
    public ToggleView toggleView;
    public ImageView iconView;
    public View guideView;
    public View contentView;
    /**
     * Converts the dp offsets in the translation listeners into pixels.
     */
    public float density;
    public boolean animationEnabled;
    public AnimatorSet animatorSet;

    public PermissionGuideToggleLayout(Context context) {
        super(context);
    }
}
