/*
 * Activity view contract for a clip list, covering copy, edit, remove, clear-all, reload and
 * refresh actions, plus a callback for when clipboard data was shown.
 */
package clipboard;

import ora.lib.clipboardmanager.model.ClipContent;

import ui.view.ActivityView;

public interface ClipboardContentView extends ActivityView {

    void copyClip(ClipContent clip);

    void clearAll();

    void removeClip(ClipContent clip);

    void editClip(ClipContent clip, String text);

    void refresh();

    void loadClips();

    void onClipboardDataShown();
}
