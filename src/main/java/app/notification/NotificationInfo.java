/*
 * Mutable holder: title and content are fixed by the constructor, while the action text, icons,
 * feature key, extras and large icon are set afterwards. customLayout starts out true.
 */
package app.notification;

import android.graphics.Bitmap;
import android.os.Bundle;

/** Content of one reminder notification and the feature it opens. */
public final class NotificationInfo {
    public final CharSequence title;
    public final CharSequence content;
    public CharSequence actionText;
    public int iconResId;
    public int smallIconResId;
    public String feature;
    public Bundle params;
    public boolean customLayout = true;
    public Bitmap largeIcon;

    public NotificationInfo(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }
}
