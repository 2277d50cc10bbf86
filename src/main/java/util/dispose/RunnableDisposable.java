/*
 * Wraps a handler host and a Runnable so the task can be cancelled through the Disposable
 * interface.
 */
package util.dispose;

import disposable.Disposable;

public final class RunnableDisposable implements Disposable {
    public final HandlerHost host;
    public final Runnable task;

    public RunnableDisposable(HandlerHost handler, Runnable task) {
        this.host = handler;
        this.task = task;
    }

    @Override
    public final void dispose() {
        // 移除处于排队状态但尚未执行的 Runnable 任务
        this.host.handler.removeCallbacks(this.task);
    }
}
