package ui.listeners;

import android.content.DialogInterface;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;

/** App code the shrinker merged: kind 1 deletes the backup APK at path after the user confirmed. */
public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object path;

    public DeleteClickListener(int kind, Object target, Object path) {
        this.kind = kind;
        this.target = target;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((AppBackupManagerActivity) target).presenterDelegate.getPresenter().deleteBackupApk((String) path);
    }
}
