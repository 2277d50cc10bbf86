/*
 * When run, posts another task on the activity's handler with a 500 ms delay and hands it the
 * activity and the stored show flag.
 */
package ora.lib.videocompress.ui.activity;

public final class DelayedShowRunnable implements Runnable {
    public final VideoCompressingActivity activity;
    public final boolean show;

    public DelayedShowRunnable(VideoCompressingActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public final void run() {
        VideoCompressingActivity activity = this.activity;
        activity.handler.postDelayed(new y1.i_2(1, activity, this.show), 500L);
    }
}
