// Stand-in for media3's DefaultTimeBar (obfuscated b_2 in the player view copy): the fields the merged dispatcher
// case sets. media3's own DefaultTimeBar keeps them private.
package androidx.media3.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class b_2 extends View {
    public final Rect b = new Rect();
    public final ValueAnimator G = new ValueAnimator();
    public float H;
    public boolean I;

    public b_2(Context context) {
        super(context);
    }
}
