/*
 * Delivers a data update to the enclosing registry's event listener, splitting the stored pair
 * into its Integer and period key and passing the load data unchanged. The pair must hold those
 * two types, or run fails with ClassCastException.
 */
package app.callbacks;

import android.util.Pair;

public final class ListenerPairRunnable implements Runnable {
   public final SourceRegistry.EventForwarder listener;
   public final mediasource.LoadData request;
   public final Pair pair;

   public ListenerPairRunnable(SourceRegistry.EventForwarder listener, Pair pair, mediasource.LoadData request) {
      this.listener = listener;
      this.pair = pair;
      this.request = request;
   }

   @Override
   public void run() {
      this.listener.this$0.eventListener.onDataUpdate((Integer)this.pair.first, (mediasource.SourceNode.PeriodKey)this.pair.second, this.request);
   }
}
