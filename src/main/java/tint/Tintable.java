/*
 * Tint setters for one colour, a colour state list or a Porter-Duff mode; TintDrawable implements
 * them.
 */
package tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Tintable {
    void setTint(int tintColor);

    void setTintList(@Nullable ColorStateList tintList);

    void setTintMode(@NonNull PorterDuff.Mode tintMode);
}
