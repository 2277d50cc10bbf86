/*
 * Gives callers one view of content committed by an input method (content URI, clip description,
 * optional link URI) at any API level. The outer class holds a ContentInfoImpl chosen when it is
 * built. On API 25 and up that is a PlatformContentInfo backed by a real InputContentInfo; below
 * that it is a FallbackContentInfo that only stores the three values. Consumers read everything
 * through impl, so one code path serves both levels.
 */
package app.keyboard.commit;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class InputContentInfoCompat {
    public final ContentInfoImpl impl;

    public InputContentInfoCompat(@NonNull Uri contentUri,
                                  @NonNull ClipDescription description,
                                  @Nullable Uri linkUri) {
        // InputContentInfo exists only from API 25, so older devices get the plain value holder
        // instead.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new PlatformContentInfo(contentUri, description, linkUri);
        } else {
            impl = new FallbackContentInfo(contentUri, description, linkUri);
        }
    }

    /**
     * Used when a platform object already exists, as in ContentCommitConnection. No API check
     * happens here, so the caller must have done it.
     */
    public InputContentInfoCompat(@NonNull PlatformContentInfo contentInfo) {
        this.impl = contentInfo;
    }

    public interface ContentInfoImpl {
        @NonNull
        Uri getContentUri();
        @NonNull
        ClipDescription getDescription();
        @Nullable
        Uri getLinkUri();
        void requestPermission();
        @Nullable
        Object getPlatformInfo();
    }

    @RequiresApi(25)
    public static final class PlatformContentInfo implements ContentInfoImpl {
        @NonNull
        public final InputContentInfo info;

        /**
         * Takes Object and casts it, so anything other than an InputContentInfo fails with
         * ClassCastException here rather than later.
         */
        public PlatformContentInfo(@NonNull Object obj) {
            this.info = (InputContentInfo) obj;
        }

        public PlatformContentInfo(@NonNull Uri contentUri, @NonNull ClipDescription description, @Nullable Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        @NonNull
        @Override
        public final Uri getContentUri() {
            return info.getContentUri();
        }

        @NonNull
        @Override
        public final ClipDescription getDescription() {
            return info.getDescription();
        }

        @Nullable
        @Override
        public final Uri getLinkUri() {
            return info.getLinkUri();
        }

        /**
         * Asks the platform for temporary read access to the content URI. commitContentInput calls
         * this when the read-grant flag is set and treats an exception as failure.
         */
        @Override
        public final void requestPermission() {
            info.requestPermission();
        }

        @NonNull
        @Override
        public final Object getPlatformInfo() {
            return info;
        }
    }

    public static final class FallbackContentInfo implements ContentInfoImpl {
        @NonNull
        public final Uri contentUri;
        @NonNull
        public final ClipDescription description;
        @Nullable
        public final Uri linkUri;

        public FallbackContentInfo(@NonNull Uri contentUri,
                            @NonNull ClipDescription description,
                            @Nullable Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @NonNull
        @Override
        public final Uri getContentUri() {
            return contentUri;
        }

        @NonNull
        @Override
        public final ClipDescription getDescription() {
            return description;
        }

        @Nullable
        @Override
        public final Uri getLinkUri() {
            return linkUri;
        }

        /**
         * The platform permission call does not exist before API 25, so this is a no-op.
         */
        @Override
        public final void requestPermission() {
            // Do nothing.
        }

        @Nullable
        @Override
        public final Object getPlatformInfo() {
            return null;
        }
    }
}
