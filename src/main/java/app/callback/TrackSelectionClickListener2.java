/*
 * Handles a click on one track row of the media control view's track list. When the player offers
 * command 29, it replaces the override for that track type with this group and the single index b.
 * It also re-enables the type read from trackInfo.a.c.d, then passes the row's c to g on the
 * holder and dismisses m.
 */
package app.callback;

import android.view.View;

import app.collect.ListFactory;
import app.collect.SingleItemList;

public final class TrackSelectionClickListener2 implements  View.OnClickListener {
    public final androidx.media3.ui.c_2.k_2 holder;
    public final androidx.media3.ui.c_2.j_2 trackHolder;
    public final androidx.media3.common.TrackGroup trackGroup;
    public final androidx.media3.common.Player player;

    public TrackSelectionClickListener2(androidx.media3.ui.c_2.k_2 holder, androidx.media3.common.Player player,
            androidx.media3.common.TrackGroup trackGroup, androidx.media3.ui.c_2.j_2 trackHolder) {
        this.holder = holder;
        this.player = player;
        this.trackGroup = trackGroup;
        this.trackHolder = trackHolder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.getClass();
        // If the command is unavailable, the click changes nothing and m stays open.
        if (this.player.isCommandAvailable(29)) {
            androidx.media3.common.TrackSelectionParameters.Builder builder = this.player.getTrackSelectionParameters().buildUpon();
            Object overrides = androidx.media3.common.u_2.d;
            androidx.media3.ui.c_2.j_2 trackInfo = this.trackHolder;
            // The list holds one element, so the override selects only the index held in b within
            // the group.
            SingleItemList tracks = ListFactory.of(trackInfo.b);
            androidx.media3.common.TrackGroup trackGroup = this.trackGroup;
            // setOverrideForType drops any existing override of the same track type before adding
            // this one.
            this.player.setTrackSelectionParameters(builder.setOverrideForType(new androidx.media3.common.TrackSelectionOverride(trackGroup, tracks)).setTrackTypeDisabled(trackInfo.a.c.d, false).build());
            this.holder.g(this.trackHolder.c);
            this.holder.this$0.m.dismiss();
        }
    }
}
