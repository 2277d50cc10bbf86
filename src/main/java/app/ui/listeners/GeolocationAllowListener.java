package app.ui.listeners;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.gb_2$h;

/**
 * Forwards the click, with callback and origin unchanged, to gb_2$h.a. GeolocationDenyListener
 * calls gb_2$h.b instead.
 */
public final class GeolocationAllowListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationAllowListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        gb_2$h.a(callback, origin, dialog, which);
    }
}
