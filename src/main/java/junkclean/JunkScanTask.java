package junkclean;

import java.util.List;

import functional.ValueConsumer;
import model.JunkItem;

/** Runs a junk scan engine on its own thread and hands the found categories on. */
public class JunkScanTask extends Thread {
    private final JunkScanEngine engine;
    private final JunkScanEngine.Listener progress;
    private final ValueConsumer<List<JunkItem>> result;

    public JunkScanTask(JunkScanEngine engine, JunkScanEngine.Listener progress, ValueConsumer<List<JunkItem>> result) {
        this.engine = engine;
        this.progress = progress;
        this.result = result;
    }

    @Override
    public void run() {
        result.accept(engine.scan(progress));
    }
}
