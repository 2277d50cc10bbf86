/*
 * Holds live-playback offset and speed settings and works out the effective target offset.
 * updateTargetLiveOffset prefers the liveOffsetUs override over the base target and clamps the
 * result into the optional min and max. When the result differs from the stored value, it resets
 * the last-seen timestamps so later adjustments start fresh.
 */
package app.callbacks;

public final class LiveOffsetController implements MarkerInterface {
   public long adjustedLiveOffsetUs;
   public long lastAdjustedUs;
   public long lastPlaybackUs;
   public long lastUpdateTimeMs;
   public long lastVideoUs;
   public long liveOffsetUs;
   public long targetLiveOffsetUs;
   public long maxLiveOffsetUs;
   public float maxSpeed;
   public long minLiveOffsetUs;
   public float minSpeed;
   public final long minimumTargetOffsetUs;
   public final long maximumTargetOffsetUs;
   public final float proportionalGain;
   public float targetSpeed;

   public LiveOffsetController(long minimumTargetOffsetUs, long maximumTargetOffsetUs, float proportionalGain) {
      this.minimumTargetOffsetUs = minimumTargetOffsetUs;
      this.maximumTargetOffsetUs = maximumTargetOffsetUs;
      this.proportionalGain = proportionalGain;
      // -9223372036854775807L marks a time that is not set
      this.targetLiveOffsetUs = -9223372036854775807L;
      this.liveOffsetUs = -9223372036854775807L;
      this.minLiveOffsetUs = -9223372036854775807L;
      this.maxLiveOffsetUs = -9223372036854775807L;
      // The default speed range is three percent either side of normal speed, with 1.0 as the
      // starting target.
      this.minSpeed = 0.97F;
      this.maxSpeed = 1.03F;
      this.targetSpeed = 1.0F;
      this.lastUpdateTimeMs = -9223372036854775807L;
      this.adjustedLiveOffsetUs = -9223372036854775807L;
      this.lastAdjustedUs = -9223372036854775807L;
      this.lastVideoUs = -9223372036854775807L;
      this.lastPlaybackUs = -9223372036854775807L;
   }

   public final void updateTargetLiveOffset() {
      long bound = this.targetLiveOffsetUs;
      long offset = bound;
      // With no base target the result stays unset, and the override and both bounds are ignored.
      if (bound != -9223372036854775807L) {
         long clamped = this.liveOffsetUs;
         offset = bound;
         if (clamped != -9223372036854775807L) {
            offset = clamped;
         }

         // Example: target 3000000, override unset, min 5000000 and max unset gives 5000000. If
         // max 4000000 is also set, the max check runs second and yields 4000000.
         bound = this.minLiveOffsetUs;
         clamped = offset;
         if (bound != -9223372036854775807L) {
            clamped = offset;
            if (offset < bound) {
               clamped = bound;
            }
         }

         bound = this.maxLiveOffsetUs;
         offset = clamped;
         if (bound != -9223372036854775807L) {
            offset = clamped;
            if (clamped > bound) {
               offset = bound;
            }
         }
      }

      // Only a changed result resets the history, so repeated calls with the same settings keep
      // the current adjustment state.
      if (this.adjustedLiveOffsetUs != offset) {
         this.adjustedLiveOffsetUs = offset;
         this.lastAdjustedUs = offset;
         this.lastVideoUs = -9223372036854775807L;
         this.lastPlaybackUs = -9223372036854775807L;
         this.lastUpdateTimeMs = -9223372036854775807L;
      }

   }
}
