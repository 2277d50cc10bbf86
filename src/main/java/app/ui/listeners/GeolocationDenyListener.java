package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.gb_2$h;

/**
 * Forwards the click, with callback and origin unchanged, to gb_2$h.b. GeolocationAllowListener
 * calls gb_2$h.a instead.
 */
public final class GeolocationDenyListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationDenyListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        gb_2$h.b(callback, origin, dialog, which);
    }
}
