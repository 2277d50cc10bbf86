/*
 * Holds the arguments of a load-error report so the report can be made later through run. The
 * constructor only stores the fields; run then dispatches on kind, sending kind 0 to a forwarding
 * listener's event listener and any other kind to a static ee_2.a_2 method.
 */
package app.callbacks;

import android.util.Pair;

import com.applovin.impl.ee_2;
import com.applovin.impl.pc_2;
import com.applovin.impl.wd_2;

import java.io.IOException;

import mediasource.LoadData;
import mediasource.LoadInfo;
import mediasource.Source;

public final class DeferredCallRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 for the forwarding-listener report, any other value for the
     * ee_2.a_2 call.
     */
    public final int kind;
    public final Object owner;
    public final Object pair;
    public final Object period;
    public final Object loadData;
    public final IOException exception;
    public final boolean cancelled;
    public DeferredCallRunnable(Object owner, Object pair, Object period, Object loadData, IOException exception, boolean cancelled, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.pair = pair;
        this.period = period;
        this.loadData = loadData;
        this.exception = exception;
        this.cancelled = cancelled;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SourceList.ForwardingListener listener = (SourceList.ForwardingListener) owner;
                Pair pair = (Pair) this.pair;
                LoadInfo loadInfo = (LoadInfo) this.period;
                LoadData mediaLoadData = (LoadData) this.loadData;
                IOException error = exception;
                boolean wasCanceled = cancelled;
                // The pair must hold an Integer first and a Source.PeriodId second; a pair of
                // other types makes these casts throw ClassCastException.
                listener.outer.eventListener.onLoadError((Integer) pair.first, ((Source.PeriodId) pair.second), loadInfo, mediaLoadData, error, wasCanceled);
                break;
            }
            default: {
                // Any other kind passes the same owner, pair, period, load data, exception and
                // cancel flag, cast to the parameter types of ee_2.a_2.e.
                ee_2.a_2.e((ee_2.a_2) owner, (ee_2) pair, (pc_2) period, (wd_2) loadData, exception, cancelled);
                break;
            }
        }
    }
}
