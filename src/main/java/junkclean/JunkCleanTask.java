package junkclean;

import functional.ValueConsumer;
import junkmodel.JunkCleanResult;

/** Deletes the chosen junk on its own thread and hands on the bytes freed. */
public class JunkCleanTask extends Thread {
    private final JunkCleanResult selection;
    private final ValueConsumer<Long> result;

    public JunkCleanTask(JunkCleanResult selection, ValueConsumer<Long> result) {
        this.selection = selection;
        this.result = result;
    }

    @Override
    public void run() {
        result.accept(JunkCleaner.clean(selection));
    }
}
