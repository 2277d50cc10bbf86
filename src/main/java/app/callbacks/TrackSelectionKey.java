/*
 * Value key built from a non-empty group id, two non-null formats and two mode ints, with equality
 * and hashing over all five fields. The constructor rejects a key where both modes are non-zero or
 * the group id is null or empty, so at least one mode is always zero.
 */
package app.callbacks;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class TrackSelectionKey {
   public final String groupId;
   public final androidx.media3.common.Format inputFormat;
   public final int inputMode;
   public final androidx.media3.common.Format outputFormat;
   public final int outputMode;

   public TrackSelectionKey(String groupId, androidx.media3.common.Format inputFormat, androidx.media3.common.Format outputFormat, int inputMode, int outputMode) {
      boolean modesValid;
      // Example: modes (0, 2) and (3, 0) pass, and (1, 1) fails checkArgument; the group id check
      // runs after this one.
      if (inputMode != 0 && outputMode != 0) {
         modesValid = false;
      } else {
         modesValid = true;
      }
      mediautil.Checks.checkArgument(modesValid);
      if (!TextUtils.isEmpty(groupId)) {
         this.groupId = groupId;
         // getClass throws a NullPointerException for a null format before anything is stored.
         inputFormat.getClass();
         this.inputFormat = inputFormat;
         outputFormat.getClass();
         this.outputFormat = outputFormat;
         this.inputMode = inputMode;
         this.outputMode = outputMode;
      } else {
         throw new IllegalArgumentException();
      }
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else {
         boolean defaultResult = false;
         boolean result;
         if (other != null) {
            result = defaultResult;
            // Requires an exact class match; null and objects of other types return false.
            if (TrackSelectionKey.class != other.getClass()) {
               return result;
            }
         } else {
            result = defaultResult;
            return result;
         }

         TrackSelectionKey key = (TrackSelectionKey)other;
         result = defaultResult;
         // The cheap int comparisons run before the string and format comparisons.
         if (this.inputMode == key.inputMode) {
            result = defaultResult;
            if (this.outputMode == key.outputMode) {
               result = defaultResult;
               if (this.groupId.equals(key.groupId)) {
                  result = defaultResult;
                  if (this.inputFormat.equals(key.inputFormat)) {
                     result = defaultResult;
                     if (this.outputFormat.equals(key.outputFormat)) {
                        result = true;
                     }
                  }
               }
            }
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      int inMode = this.inputMode;
      int outMode = this.outputMode;
      // Starts from 17 in the 31-multiplier pattern: the modes come first as (17*31 +
      // inputMode)*31 + outputMode, since 527 is 17*31. The helper then folds in the group id, and
      // both formats follow, so the hash uses the same fields as equals.
      return this.outputFormat.hashCode() + (this.inputFormat.hashCode() + androidx.activity.d0_2.b(this.groupId, ((inMode + 527) * 31 + outMode) * 31, 31)) * 31;
   }
}
