/*
 * Handles a click on one row of a track list: the row's entry from j is applied only when it
 * differs from the holder's current index k, and popup m is dismissed on every click.
 */
package app.callback;

import android.view.View;

public final class TrackSelectionClickListener implements View.OnClickListener {
    public final androidx.media3.ui.c_2.d_2 holder;
    public final int trackIndex;

    public TrackSelectionClickListener(androidx.media3.ui.c_2.d_2 holder, int trackIndex) {
        this.holder = holder;
        this.trackIndex = trackIndex;
    }

    @Override
    public final void onClick(View v) {
        int selectedIndex = holder.k;
        androidx.media3.ui.c_2 controlView = holder.this$0;
        // For example, with k at 2, a click on row 2 makes no selection call and only dismisses
        // the popup.
        if (trackIndex != selectedIndex) {
            androidx.media3.ui.c_2.b(controlView, holder.j[trackIndex]);
        }
        controlView.m.dismiss();
    }
}
