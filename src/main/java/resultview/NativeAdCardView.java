package resultview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import model.style.TextElement;

/** The task-result card that shows a native ad for a scene, with an optional remove-ads button. */
public class NativeAdCardView extends FrameLayout {
    public final View removeAdsButton;
    public String scene;
    private TextElement data;

    public NativeAdCardView(Context context) {
        super(context);
        removeAdsButton = new View(context);
        addView(removeAdsButton);
        setVisibility(GONE);
    }

    public TextElement getData() {
        return data;
    }

    public void setData(TextElement data) {
        this.data = data;
    }

    public void showNativeAd(String scene) {
        this.scene = scene;
        setVisibility(VISIBLE);
    }
}
