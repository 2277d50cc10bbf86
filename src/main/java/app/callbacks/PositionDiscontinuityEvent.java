/*
 * Reports a position discontinuity through the one-argument listener callback and then the
 * three-argument one, so a listener that overrides either form receives it. Both calls get the
 * stored windowIndex int.
 */
package app.callbacks;

import mediautil.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event {
   public final androidx.media3.common.Player.PositionInfo newPosition;
   public final androidx.media3.common.Player.PositionInfo oldPosition;
   public final int windowIndex;

   public PositionDiscontinuityEvent(int windowIndex, androidx.media3.common.Player.PositionInfo oldPosition, androidx.media3.common.Player.PositionInfo newPosition) {
      this.windowIndex = windowIndex;
      this.oldPosition = oldPosition;
      this.newPosition = newPosition;
   }

   @Override
   public void invoke(Object listener) {
      androidx.media3.common.Player.Listener playerListener = (androidx.media3.common.Player.Listener)listener;
      playerListener.onPositionDiscontinuity(this.windowIndex);
      playerListener.onPositionDiscontinuity(this.oldPosition, this.newPosition, this.windowIndex);
   }
}
