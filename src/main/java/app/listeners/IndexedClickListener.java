package app.listeners;

import android.view.View;

import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/** Merged click listener (target, code); 3: the duplicate files' delete button asks for confirmation. */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int code;

    public IndexedClickListener(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        new DuplicateFilesMainActivity.ConfirmDeleteDialogFragment().showSafely((DuplicateFilesMainActivity) target, "ConfirmDeleteDialogFragment");
    }
}
