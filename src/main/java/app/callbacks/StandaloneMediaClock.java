/*
 * Chooses between a renderer-provided clock and a free-running clock for position and playback
 * parameters. Parameters go to the renderer clock first, and whatever that clock reports back is
 * copied into the standalone clock, so the two agree. Position comes from the standalone clock
 * while usingStandaloneClock is true, and otherwise from the renderer clock, which must then be
 * non-null.
 */
package app.callbacks;

import androidx.annotation.Nullable;

public final class StandaloneMediaClock implements PlaybackClock {
   @Nullable
   public PlaybackClock rendererClock;
   public boolean rendererClockEnded;
   @Nullable
   public RenderUnit rendererClockSource;
   public final ParametersListener listener;
   public final FreeRunningClock standaloneClock;
   public boolean usingStandaloneClock;

   public StandaloneMediaClock(ParametersListener listener, mediautil.TimeSource timeSource) {
      this.listener = listener;
      this.standaloneClock = new FreeRunningClock(timeSource);
      this.usingStandaloneClock = true;
   }

   @Override
   public void applyParameters(androidx.media3.common.n_2 parameters) {
      PlaybackClock clock = this.rendererClock;
      if (clock != null) {
         clock.applyParameters(parameters);
         parameters = this.rendererClock.getPlaybackParameters();
      }

      this.standaloneClock.applyParameters(parameters);
   }

   @Override
   public androidx.media3.common.n_2 getPlaybackParameters() {
      androidx.media3.common.n_2 parameters;
      PlaybackClock clock;
      if ((clock = this.rendererClock) != null) {
         parameters = clock.getPlaybackParameters();
      } else {
         parameters = this.standaloneClock.parameters;
      }

      return parameters;
   }

   @Override
   public long getPositionUs() {
      long positionUs;
      if (this.usingStandaloneClock) {
         positionUs = this.standaloneClock.getPositionUs();
      } else {
         PlaybackClock clock = this.rendererClock;
         // Throws a NullPointerException if the standalone flag is off but no renderer clock is
         // attached.
         clock.getClass();
         positionUs = clock.getPositionUs();
      }

      return positionUs;
   }

   public interface ParametersListener {
   }
}
