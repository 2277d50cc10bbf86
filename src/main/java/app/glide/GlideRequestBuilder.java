/*
 * A RequestBuilder subclass whose package-private constructor only forwards to Glide's, so only
 * app.glide code such as GlideRequests.as can create it.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** A request made by {@link GlideRequests} (Glide's generated GlideRequest). */
public class GlideRequestBuilder<T> extends RequestBuilder<T> {
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<T> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
