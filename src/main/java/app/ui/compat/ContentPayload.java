/*
 * Two interchangeable ways to assemble a ContentInfoCompat behind one Builder interface.
 * PlatformBuilder creates a ContentInfoCompat.Builder up front from the clip and source and
 * forwards each setter straight to it. CompatBuilder only stores the values in public fields and
 * creates the real builder inside build. Callers set the link URI and extras, then call build.
 */
package app.ui.compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/** Builders of the content handed to a view's receiver; both build androidx.core's ContentInfoCompat. */
public final class ContentPayload {
    private ContentPayload() {
    }

    public interface Builder {
        void setLinkUri(Uri uri);

        void setExtras(Bundle extras);

        ContentInfoCompat build();
    }

    public static final class PlatformBuilder implements Builder {
        public final ContentInfoCompat.Builder builder;

        public PlatformBuilder(ClipData clip, int source) {
            builder = new ContentInfoCompat.Builder(clip, source);
        }

        @Override
        public void setLinkUri(Uri uri) {
            builder.setLinkUri(uri);
        }

        @Override
        public void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        @Override
        public ContentInfoCompat build() {
            return builder.build();
        }
    }

    /**
     * Clip and source have no setters here, so they must be assigned to the public fields before
     * build, which reads them as they stand at that moment.
     */
    public static final class CompatBuilder implements Builder {
        public ClipData clip;
        public int source;
        public Uri linkUri;
        public Bundle extras;

        @Override
        public void setLinkUri(Uri uri) {
            linkUri = uri;
        }

        @Override
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public ContentInfoCompat build() {
            return new ContentInfoCompat.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
        }
    }
}
