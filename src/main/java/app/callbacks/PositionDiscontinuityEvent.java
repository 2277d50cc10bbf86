package app.callbacks;

import mediautil.ListenerList;

public final class PositionDiscontinuityEvent implements ListenerList.Event {
   public final androidx.media3.common.o_2.d_2 newPosition;
   public final androidx.media3.common.o_2.d_2 oldPosition;
   public final int windowIndex;

   public PositionDiscontinuityEvent(int windowIndex, androidx.media3.common.o_2.d_2 oldPosition, androidx.media3.common.o_2.d_2 newPosition) {
      this.windowIndex = windowIndex;
      this.oldPosition = oldPosition;
      this.newPosition = newPosition;
   }

   @Override
   public void invoke(Object listener) {
      androidx.media3.common.o_2.c_2 playerListener = (androidx.media3.common.o_2.c_2)listener;
      // Listeners get the no-argument callback first, then the one with window index and both
      // positions.
      playerListener.onPositionDiscontinuity();
      playerListener.J(this.windowIndex, this.oldPosition, this.newPosition);
   }
}
