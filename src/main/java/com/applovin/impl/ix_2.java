package com.applovin.impl;

import java.util.Comparator;

import ora.lib.videocompress.model.VideoInfo;

/** App code placed in an SDK package: merged comparator (code); case 2: largest video first. */
public final class ix_2 implements Comparator<VideoInfo> {
    public final int code;

    public ix_2(int code) {
        this.code = code;
    }

    @Override
    public int compare(VideoInfo a, VideoInfo b) {
        return Long.compare(b.size, a.size);
    }
}
