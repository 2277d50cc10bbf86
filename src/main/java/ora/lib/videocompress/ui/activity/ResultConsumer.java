/*
 * Receives the compression outcome as a Boolean and, 500 ms later on the activity's handler, runs
 * a ResultRunnable with it and the replaced flag; that runnable either asks about discarding the
 * result or finishes the activity.
 */
package ora.lib.videocompress.ui.activity;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {

    public final VideoCompressingActivity activity;
    public final boolean replaced;

    public ResultConsumer(VideoCompressingActivity activity, boolean replaced) {
        this.activity = activity;
        this.replaced = replaced;
    }

    @Override
    public final void accept(Object result) {
        Boolean compressSuccess = (Boolean) result;
        VideoCompressingActivity activity = this.activity;
        activity.handler.postDelayed(new ResultRunnable(activity, this.replaced, compressSuccess), 500);
    }
}
