package com.welvelix.common.permissionguide.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Transparent activity that only hosts a guide dialog, shown once on creation. */
public abstract class DialogHostActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showDialogFragment();
        }
    }

    public abstract void showDialogFragment();
}
