// Stand-in for Firebase datatransport's TransportRuntime: nothing is ever uploaded.
package com.google.android.datatransport.runtime;

/**
 * Uploader.upload has an empty body here, so nothing is ever sent, unlike the library's uploader.
 */
public final class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();
    private final Uploader uploader = new Uploader();

    public static TransportRuntime getInstance() {
        return INSTANCE;
    }

    public Uploader getUploader() {
        return uploader;
    }

    public static final class Uploader {
        public void upload(TransportContext transportContext, int attemptNumber) {
        }
    }
}
