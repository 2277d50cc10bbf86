package r3;

import java.util.List;

import compressui.PhotoCompressingView;

/** Case 12: tells the compressing screen how many photos the run has. */
public final class ViewUpdateTask implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public ViewUpdateTask(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        ((PhotoCompressingView) target).onCompressStart(((List<?>) argument).size());
    }
}
