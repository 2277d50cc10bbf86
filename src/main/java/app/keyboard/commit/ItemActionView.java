package app.keyboard.commit;

import android.os.Bundle;

/** Receives content an input method commits (as InputConnectionCompat's OnCommitContentListener). */
public interface ItemActionView {
    boolean commitContentInput(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
}
