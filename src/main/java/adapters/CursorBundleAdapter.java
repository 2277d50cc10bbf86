/*
 * Supplies several callbacks, and only apply switches on the int kind. apply maps kinds 4 and 5
 * through static ad helpers, and for any other kind it advances a cursor. f rebuilds track groups
 * from a bundle list, invoke reports a playback failure to a player listener, accept notifies a
 * session listener, and a forwards its two arguments to w0_2.m.
 */
package adapters;

import android.database.Cursor;
import android.os.Bundle;

import arch.Function;

import com.applovin.impl.g9_2;
import com.applovin.impl.jc_2;
import com.applovin.impl.w0_2;
import com.applovin.impl.wl;
import com.applovin.impl.x0_2;

import eventstore.SqliteEventStore;

import java.util.ArrayList;

import mediautil.BundleLists;
import mediautil.Consumer;
import mediautil.Listeners;

import playback.PlaybackFailure;
import playback.PlaybackTimeout;
import playback.PlayerCore;

import player.TrackGroups;

import session.SessionEvents;

public final class CursorBundleAdapter implements androidx.media3.common.d_2.a_2, Listeners.Event, Consumer, Function, jc_2.b_2, SqliteEventStore.Function {

    // Selects which of the shared callback bodies runs.
    public final int kind;

    public CursorBundleAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object obj, g9_2 g9_2) {
        w0_2.m((x0_2) obj, g9_2);
    }

    @Override
    public final void accept(Object obj) {
        ((SessionEvents.Listener) obj).onEvent();
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 4:
                return com.applovin.impl.sdk.ad.b_2.D((wl) obj);
            case 5:
                return com.applovin.impl.sdk.ad.b_2.H((wl) obj);
            default:
                // moveToNext both advances the cursor and reports whether a row is now current, so
                // repeated calls step through the rows and return FALSE after the last one.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    @Override
    public final androidx.media3.common.d_2 f(Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(TrackGroups.KEY_GROUPS);
        // A missing list yields empty track groups; otherwise each bundle is decoded with the
        // t_2.j decoder and the results are collected in list order.
        return parcelableArrayList == null ? new TrackGroups() : new TrackGroups((androidx.media3.common.t_2[]) BundleLists.fromBundleList(androidx.media3.common.t_2.j, parcelableArrayList).toArray(new androidx.media3.common.t_2[0]));
    }

    @Override
    public final void invoke(Object obj) {
        androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        int flags = PlayerCore.STATE_FLAGS;
        PlaybackTimeout timeout = new PlaybackTimeout(1);
        // Each call builds a new failure, with codes 2 and 1003, around a fresh timeout of kind 1,
        // so no failure instance is shared between calls.
        listener.onPlayerError(new PlaybackFailure(2, timeout, 1003));
    }
}
