package compat;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/** Compat helpers placed here by the shrinker; only the Bundle query the media scan uses. */
public final class NotificationChannelFactory {
    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, null);
    }
}
