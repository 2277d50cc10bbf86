package clipdata;

import java.util.List;

import ora.lib.clipboardmanager.model.ClipContent;

/** What the clipboard screen shows: the current clip and the stored history, newest first. */
public final class ClipboardData {
    public final String text;
    public final ClipContent clipContent;
    public final List<ClipContent> history;

    public ClipboardData(String text, ClipContent clipContent, List<ClipContent> history) {
        this.text = text;
        this.clipContent = clipContent;
        this.history = history;
    }
}
