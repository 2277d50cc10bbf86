/*
 * Lets a caller handle a Glide request with two methods. The default listener methods forward the
 * resource or the error and return false, so Glide still sets the resource or the error drawable
 * on the target itself.
 */
package request;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** A Glide request listener reduced to the loaded resource or the failure. */
public interface LoadCallback<T> extends RequestListener<T> {
    void onLoaded(Object resource);

    void onFailed(@Nullable GlideException loadError);

    @Override
    default boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        onFailed(e);
        return false;
    }

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        onLoaded(resource);
        return false;
    }
}
