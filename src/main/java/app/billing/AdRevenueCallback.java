/*
 * Interprets three untyped values differently for each callback it serves. `execute` treats them
 * as a presenter, a session and a profile. `onAdRevenuePaid` treats them as a banner ad, a Context
 * and a placement string, and reports the paid revenue as a Banner ad.
 */
package app.billing;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import w4.AdType;
import z4.MaxBannerAd;
import z4.MaxRevenueReporter;

public final class AdRevenueCallback implements s1.p_2.a_2, MaxAdRevenueListener, sa.b_2.a_2 {
    public final int type;
    public final Object presenter;
    public final Object session;
    public final Object extra;

    public AdRevenueCallback(Object presenter, Object session, Object extra, int type) {
        this.type = type;
        this.presenter = presenter;
        this.session = session;
        this.extra = extra;
    }

    @Override
    public final Object execute() {
        // Calls `d.P` with the session and profile first, then `a.a` with the session and 1, and
        // always returns null.
        final pa.a_2 this_ = (pa.a_2) presenter;
        final ka.s_2 session_ = (ka.s_2) session;
        final ka.n_2 profile = (ka.n_2) extra;
        this_.d.P(session_, profile);
        this_.a.a(session_, 1);
        return null;
    }

    @Override
    public final void invoke(Object variety) {
        // Both branches are identical: the argument is only cast, so `type` has no effect here.
        switch (type) {
            case 0:
                ((ActionTarget) variety).getClass();
                break;
            default:
                ((ActionTarget) variety).getClass();
                break;
        }
    }

    @Override
    public final void onAdRevenuePaid(final MaxAd maxAd) {
        final MaxBannerAd this_ = (MaxBannerAd) presenter;
        final Context context = (Context) session;
        final String s = (String) extra;
        MaxRevenueReporter.report(context, AdType.Banner, maxAd, s, this_.listener);
    }
}
