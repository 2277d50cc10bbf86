/*
 * Request manager subclass. Its static with methods return Glide's manager for a context,
 * activity, fragment activity or view, cast to this type, and its request methods return
 * GlideRequestBuilder. The casts only hold if Glide has been set up to create GlideRequests as its
 * request managers; otherwise they throw ClassCastException.
 */
package app.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * The app's Glide request manager (what Glide's generated API calls GlideApp/GlideRequests):
 * Glide builds it through GeneratedAppGlideModuleImpl, and its requests are GlideRequestBuilders.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }

    @NonNull
    @Override
    public <R> GlideRequestBuilder<R> as(@NonNull Class<R> resourceClass) {
        // Every typed request starts here, so all builders this manager hands out are
        // GlideRequestBuilder instances.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The downcast holds because Glide's RequestManager builds this request through as, which
        // is overridden above.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        // The same reasoning applies to each load overload: Glide creates the drawable request
        // through as, so the result is a GlideRequestBuilder.
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(String model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(File model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }
}
