/*
 * Wraps an input connection so content committed by an input method goes first to a
 * MultiTargetHandler. It reaches the wrapped connection only when that handler returns false. On
 * API 25 and up, a non-null InputContentInfo is wrapped in InputContentInfoCompat; otherwise the
 * handler receives null.
 */
package app.keyboard.commit;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ItemActionView handler;
    public ContentCommitConnection(InputConnection base, MultiTargetHandler handler) {
        // Passing false makes the wrapper non-mutable, so its target cannot be replaced through
        // setTarget later.
        super(base, false);
        this.handler = handler;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat inputContentInfoCompat =
                inputContentInfo != null && Build.VERSION.SDK_INT >= 25 ? new InputContentInfoCompat(new InputContentInfoCompat.PlatformContentInfo(inputContentInfo)) : null;
        MultiTargetHandler handler =  (MultiTargetHandler) this.handler;
        if (handler.commitContentInput(inputContentInfoCompat, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
