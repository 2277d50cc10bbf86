package app.callback;

import android.view.View;

import app.collect.ListFactory;
import app.collect.SingleItemList;

/**
 * Sets the player's override to one track from trackGroup, then updates the holder and closes the
 * menu.
 */
public final class TrackSelectionClickListener2 implements  View.OnClickListener {
    public final androidx.media3.ui.c_2.k_2 holder;
    public final androidx.media3.ui.c_2.j_2 trackHolder;
    public final androidx.media3.common.t_2 trackGroup;
    public final androidx.media3.common.o_2 player;

    public TrackSelectionClickListener2(androidx.media3.ui.c_2.k_2 holder, androidx.media3.common.o_2 player,
            androidx.media3.common.t_2 trackGroup, androidx.media3.ui.c_2.j_2 trackHolder) {
        this.holder = holder;
        this.player = player;
        this.trackGroup = trackGroup;
        this.trackHolder = trackHolder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.getClass();
        // If j(29) fails, nothing is changed, updated or dismissed.
        if (this.player.j(29)) {
            androidx.media3.common.v_2.a_2 builder = this.player.o().a();
            Object overrides = androidx.media3.common.u_2.d;
            androidx.media3.ui.c_2.j_2 trackInfo = this.trackHolder;
            // A single-item list, so the override keeps only this one track.
            SingleItemList tracks = ListFactory.of(trackInfo.b);
            androidx.media3.common.t_2 trackGroup = this.trackGroup;
            this.player.w(builder.f(new androidx.media3.common.u_2(trackGroup, tracks)).g(trackInfo.a.c.d).a());
            // The holder is updated and dismissed only after the player has the new parameters.
            this.holder.g(this.trackHolder.c);
            this.holder.this$0.m.dismiss();
        }
    }
}
