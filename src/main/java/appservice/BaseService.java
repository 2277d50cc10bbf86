/*
 * Lets clients in the same process reach a service object: onBind returns the subclass's Binder,
 * whose getService hands back the service itself.
 */
package appservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

/** A service that hands out its own local binder. */
public abstract class BaseService extends Service {

    @NonNull
    public abstract Binder getBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return getBinder();
    }

    public abstract static class Binder extends android.os.Binder {
        public abstract BaseService getService();
    }
}
