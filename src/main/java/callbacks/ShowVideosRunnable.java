package callbacks;

import java.util.List;

import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;

/** Merged delayed task (code, target, list); case 23: hands the sorted videos to the grid. */
public final class ShowVideosRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final List list;

    public ShowVideosRunnable(int code, Object target, List list) {
        this.code = code;
        this.target = target;
        this.list = list;
    }

    @Override
    public void run() {
        if (code == 23) {
            ((androidx.recyclerview.widget.ListAdapter) ((VideoCompressMainActivity) target).adapter).submitList(list);
        }
    }
}
