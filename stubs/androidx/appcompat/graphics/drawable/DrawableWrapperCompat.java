// Stand-in for AppCompat 1.6's DrawableWrapperCompat, which the fast-scroll library (1.3.0) extends; the
// build's AppCompat 1.3.1 has the same wrapper as DrawableWrapper.
package androidx.appcompat.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableWrapperCompat extends DrawableWrapper {

    public DrawableWrapperCompat(Drawable drawable) {
        super(drawable);
    }
}
