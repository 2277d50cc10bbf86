/*
 * On a source refresh, sends empty message 22 to the playback worker's handler, which moves the
 * handling onto that handler's thread; the owner's infoListener must be a PlaybackWorker.
 */
package app.callbacks;

public final class PlaybackMessageListener implements mediasource.SourceNode.RefreshCaller {
   public final SourceRegistry owner;

   public PlaybackMessageListener(SourceRegistry owner) {
      this.owner = owner;
   }

   @Override
   public void onRefreshed(androidx.media3.common.s_2 state) {
      ((PlaybackWorker)this.owner.infoListener).handler.sendEmptyMessage(22);
   }
}
