/*
 * Defers a load-event report so it can be sent later through run, which passes the stored load
 * info and media load data to the forwarding listener's outer event listener.
 */
package app.callbacks;

import android.util.Pair;

import mediasource.LoadData;
import mediasource.LoadInfo;
import mediasource.Source;

public final class PostedTaskRunnable implements Runnable {
    public final SourceList.ForwardingListener owner;
    public final Pair pair;
    public final LoadInfo loadInfo;
    public final LoadData mediaLoadData;
    public PostedTaskRunnable(SourceList.ForwardingListener owner, Pair pair, LoadInfo loadInfo, LoadData mediaLoadData) {
        this.owner = owner;
        this.pair = pair;
        this.loadInfo = loadInfo;
        this.mediaLoadData = mediaLoadData;
    }
    @Override
    public final void run() {
        // The pair must hold an Integer first and a Source.PeriodId second, or the casts throw
        // ClassCastException.
        owner.outer.eventListener.onLoadEvent((Integer) pair.first, ((Source.PeriodId) pair.second), loadInfo, mediaLoadData);
    }
}
