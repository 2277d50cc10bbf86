package tasks;

import java.util.List;

import app.brinelia.RecentAppLaunchFragment;

/** Merged delayed runnable (kind, target, data). Kind 13: hands the sorted launches to the launches list. */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public DelayedTask(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        if (kind == 13) {
            ((RecentAppLaunchFragment) target).adapter.submitList((List) data);
        }
    }
}
