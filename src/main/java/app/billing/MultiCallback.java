/*
 * Interprets `helper` and `context` differently for each callback it serves. `apply` checks a
 * database for events tied to a session. The three-argument `a` builds per-track entries for one
 * renderer, each flagged by comparing the track against the smallest track that still fills the
 * size limits. The other `a` and `invoke` forward or cast only.
 */
package app.billing;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;

import com.applovin.impl.hr_2;
import com.applovin.impl.jc_2;
import com.applovin.impl.w0_2;
import com.applovin.impl.x0_2;

public final class MultiCallback implements s1.p_2.a_2, e2.l_2.g_2.a_2, jc_2.a_2, ra.o_2.a_2 {
    public final Object helper;
    public final Object context;

    public MultiCallback(Object helper, Object context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final void a(Object variety) {
        w0_2.h((x0_2.a_2) helper, (hr_2) context, (x0_2) variety);
    }

    /**
     * Returns false when no context id is found for the session. Otherwise it returns whether at
     * least one matching events row exists.
     */
    @Override
    public final Object apply(Object variety) {
        ra.o_2 this_ = (ra.o_2) helper;
        ka.s_2 session_ = (ka.s_2) context;
        SQLiteDatabase db = (SQLiteDatabase) variety;
        ha.c_2 staticValue = ra.o_2.h;
        final Long id_ = ra.o_2.f(db, session_);
        final boolean hasEvents_;
        if (id_ == null) {
            hasEvents_ = false;
        } else {
            // LIMIT 1 suffices because only existence matters. The finally block closes the cursor
            // even if `moveToNext` throws.
            final Cursor cursor = this_.e().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{id_.toString()});
            try {
                hasEvents_ = cursor.moveToNext();
            } finally {
                cursor.close();
            }
        }
        return hasEvents_;
    }

    @Override
    public final void invoke(Object variety) {
        ((ActionTarget) variety).getClass();
    }

    @Override
    public final rc.m0_2 a(int rendererIndex, androidx.media3.common.t_2 rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupport) {
        final e2.l_2.c_2 this_ = (e2.l_2.c_2) helper;
        int[] formatSupport = (int[]) context;
        rc.l0_2<Integer> offset = e2.l_2.j;
        int trackGroupIndex = formatSupport[rendererIndex];

        rc.t_2.b_2 min = rc.t_2.c;
        rc.t_2.a_2 builder = new rc.t_2.a_2();
        int maxPixelsToRetainForViewport = Integer.MAX_VALUE;
        // The size scan runs only when both `k` and `l` are set. Otherwise the threshold stays at
        // MAX_VALUE and every track is flagged true below.
        if (this_.k != Integer.MAX_VALUE && this_.l != Integer.MAX_VALUE) {
            for (int i = 0; i < rendererFormatSupports.b; i++) {
                androidx.media3.common.h_2 format = rendererFormatSupports.f[i];
                int width = format.s;
                if (width > 0) {
                    int height = format.t;
                    if (height > 0) {
                        int maxWidth;
                        int maxHeight;
                        // When `m` is set and the track's orientation differs from the limits',
                        // the limits are swapped. Example: limits 1920x1080 with a 720x1280 track
                        // become 1080x1920.
                        if (this_.m && (width > height) != (this_.k > this_.l)) {
                            maxWidth = this_.l;
                            maxHeight = this_.k;
                        } else {
                            maxWidth = this_.k;
                            maxHeight = this_.l;
                        }
                        // Fits the limits to the track's aspect ratio: width-bound when the track
                        // is relatively wider, height-bound otherwise.
                        Point point = width * maxHeight >= height * maxWidth ? new Point(maxWidth, s1.f0_2.f(maxWidth * height, width)) : new Point(s1.f0_2.f(maxHeight * width, height), maxHeight);
                        int maxPixelsToRetainForThisTrack = format.s * format.t;
                        // A track qualifies if it reaches 98% of that fitted size in both
                        // dimensions; a fitted width of 1920 needs at least 1881. The smallest
                        // qualifying pixel count is kept.
                        if (format.s >= ((int) (point.x * 0.98f)) && format.t >= ((int) (point.y * 0.98f))) {
                            if (maxPixelsToRetainForThisTrack < maxPixelsToRetainForViewport) {
                                maxPixelsToRetainForViewport = maxPixelsToRetainForThisTrack;
                            }
                        }
                    }
                }
            }
        }
        for (int m = 0; m < rendererFormatSupports.b; m++) {
            int bitrate = rendererFormatSupports.f[m].b();
            // True when no threshold was found, or when the value from `b()` is known (not -1) and
            // at most that pixel count.
            boolean isWithinMinimumQSelectionPixelsDiff = maxPixelsToRetainForViewport == Integer.MAX_VALUE || (bitrate != -1 && bitrate <= maxPixelsToRetainForViewport);
            builder.c(new e2.l_2.h_2(rendererIndex, rendererFormatSupports, m, this_, rendererMixedMimeTypeAdaptationSupport[m], trackGroupIndex, isWithinMinimumQSelectionPixelsDiff));
        }

        return builder.h();
    }
}
