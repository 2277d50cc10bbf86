package com.welvelix.common;

import androidx.annotation.NonNull;
import androidx.lifecycle.c_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.x_2;

import java.util.ArrayList;

import core.Logger2;

public class AppStateController implements c_2 {
    public static final Logger2 LOG = new Logger2("AppStateController");

    @Override
    public final void b(@NonNull n_2 owner) {
        LOG.debug("No init. Do nothing.");
    }

    @Override
    public final void c(@NonNull n_2 owner) {
        LOG.debug("App goes to background, current Activity: null");
        LOG.debug("Not inited. Do nothing.");
    }

    private AppStateController() {
        new ArrayList<>();
        new ArrayList<>();

        x_2.k.h.a(this);
    }
}
