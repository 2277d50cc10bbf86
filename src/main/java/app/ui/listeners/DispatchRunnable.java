package app.ui.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.inmobi.media.f2_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.h2_2$b_2$a;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * A deferred call whose five arguments are cast by type: 0 passes them to h2_2$b_2$a.a, and
 * anything else to l_2.b. Callers must supply objects of those exact types, or run() throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public DispatchRunnable(Object first, Object second, Object third, Object fourth, Object fifth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                h2_2$b_2$a.a(((h2_2$b_2$a) first), (f2_2)second, (Handler)third, (h2_2.b_2)fourth, (WebView)fifth);
                break;
            }
            default: {
                com.ironsource.mediationsdk.l_2.b((IronSourceBannerLayout) first, (View)second, (ISBannerSize)third, (Context)fourth, (FrameLayout.LayoutParams)fifth);
                break;
            }
        }
    }
}
