package g;

import app.player.tasks.BooleanTaskRunnable;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/** Merged delayed task (target, code); case 20: after saving, leaves the compress screen through the task-result ad. */
public final class d_2 implements Runnable {
    public final Object target;
    public final int code;

    public d_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 20) {
            new BooleanTaskRunnable(1, (VideoCompressingActivity) target, false).run();
        }
    }
}
