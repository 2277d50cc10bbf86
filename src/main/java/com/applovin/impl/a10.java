package com.applovin.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import battery.clean.master.antivirus.ora.R;
import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;

/** App code the shrinker placed here: merged click listener, built as new a10(owner, value, host, code). */
public final class a10 implements View.OnClickListener {
    public final Object owner;
    public final Object value;
    public final Object host;
    public final int code;

    public a10(Object owner, Object value, Object host, int code) {
        this.owner = owner;
        this.value = value;
        this.host = host;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        switch (code) {
            case 1: {
                AppBackupManagerActivity.ApkInfoDialogFragment fragment = (AppBackupManagerActivity.ApkInfoDialogFragment) owner;
                AppBackupManagerActivity.ConfirmDeleteDialogFragment.newInstance((BackupApk) value).showSafely((AppBackupManagerActivity) host, "ConfirmDeleteDialogFragment");
                fragment.dismiss();
                return;
            }
            default: {
                NewsDeveloperActivity.InputDialogFragment fragment = (NewsDeveloperActivity.InputDialogFragment) owner;
                MaterialEditText editText = (MaterialEditText) value;
                String url = editText.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    editText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake));
                    return;
                }
                NewsActivity.launch(url, fragment.getActivity(), null, null, false);
                ((AlertDialog) host).dismiss();
            }
        }
    }
}
