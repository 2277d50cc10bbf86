// Stand-in for the GAM adapter's UnifiedNativeAdMapper subclass (Google Mobile Ads is not in the build): the
// members the merged dispatcher case sets.
package gamads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public class GamNativeAdMapper {
    public View adChoicesView;
    public NativeAd nativeAd;
    public Object adCallback;
    public AdConfiguration adConfiguration;
    public LoadCallback loadCallback;

    /**
     * These setters store nothing here, unlike UnifiedNativeAdMapper, whose matching getters
     * return whatever was set.
     */
    public void setHeadline(String headline) {
    }

    public void setBody(String body) {
    }

    public void setCallToAction(String callToAction) {
    }

    public void setIcon(com.google.android.gms.ads.formats.NativeAd.Image icon) {
    }

    public void setImages(List<com.google.android.gms.ads.formats.NativeAd.Image> images) {
    }

    public void setStarRating(Double starRating) {
    }

    public void setStore(String store) {
    }

    public void setAdvertiser(String advertiser) {
    }

    public void setPrice(String price) {
    }

    public void setAdChoicesContent(View view) {
    }

    public void setOverrideClickHandling(boolean override) {
    }

    public interface AdConfiguration {
        Context getContext();
    }

    public interface LoadCallback {
        Object onSuccess(GamNativeAdMapper mapper);
    }

    public static final class ImageWrapper extends com.google.android.gms.ads.formats.NativeAd.Image {
        public final NativeAd.Image image;

        public ImageWrapper(NativeAd.Image image) {
            this.image = image;
        }

        @Override
        public android.graphics.drawable.Drawable getDrawable() {
            return image.getDrawable();
        }

        @Override
        public android.net.Uri getUri() {
            return image.getUri();
        }

        @Override
        public double getScale() {
            return image.getScale();
        }
    }
}
