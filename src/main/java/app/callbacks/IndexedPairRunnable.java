/*
 * Reports a state update to the event listener of the forwarder's enclosing registry, splitting
 * the pair into its Integer and period key and passing the stored int along.
 */
package app.callbacks;

import android.util.Pair;

public final class IndexedPairRunnable implements Runnable {
   public final int itemIndex;
   public final SourceRegistry.EventForwarder listener;
   public final Pair pair;

   public IndexedPairRunnable(SourceRegistry.EventForwarder listener, Pair pair, int itemIndex) {
      this.listener = listener;
      this.pair = pair;
      this.itemIndex = itemIndex;
   }

   @Override
   public void run() {
      this.listener.this$0.eventListener.onStateUpdate((Integer)this.pair.first, (mediasource.SourceNode.PeriodKey)this.pair.second, this.itemIndex);
   }
}
