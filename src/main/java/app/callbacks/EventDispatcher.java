/*
 * For eventType 0, reports a media item transition with the stored item and int to a player
 * listener; any other type only null-checks the listener through getClass.
 */
package app.callbacks;

import mediautil.ListenerSet;

public final class EventDispatcher implements ListenerSet.Event {
   public final int eventType;
   public final Object format;
   public final int index;

   public EventDispatcher(Object format, int index, int eventType) {
      this.eventType = eventType;
      this.format = format;
      this.index = index;
   }

   @Override
   public void invoke(Object listener) {
      switch(this.eventType) {
      case 0:
         ((androidx.media3.common.Player.Listener)listener).onMediaItemTransition((androidx.media3.common.MediaItem)this.format, this.index);
         break;
      default:
         ((app.billing.ActionTarget)listener).getClass();
      }

   }
}
