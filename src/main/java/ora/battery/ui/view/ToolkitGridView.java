/*
 * Builds a two-row grid of four tappable feature tiles, each inflated from a layout, tinted, given
 * an icon and a label, and kept in a map by feature id. The constructor inflates the container,
 * finds its two rows and adds two tiles to each. Every tile carries a FeatureItemTag holding its
 * id and shares one click listener. A click sets clickPending, after which later clicks return
 * early, and posts a MultiTaskRunnable holding the clicked view after a delay read from resources.
 */
package ora.battery.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import java.util.HashMap;

import app.callbacks.MultiTaskRunnable;

public class ToolkitGridView extends FrameLayout {
    /**
     * Set as each tile's view tag, so code that only holds the tile View can read back its
     * featureId.
     */
    public static final class FeatureItemTag {
        public String featureId;
    }

    public final View.OnClickListener itemClickListener;
    /**
     * Raw map from feature id string to tile view; adding a duplicate id replaces the stored view,
     * while both tiles stay in their row.
     */
    public final HashMap itemViews;
    public final LayoutInflater inflater;
    public final LinearLayout firstLine;
    public final LinearLayout secondLine;
    public FeatureItemListener featureItemListener;
    /**
     * Shared by all tiles through the single listener; nothing in this class sets it back to
     * false.
     */
    public boolean clickPending;
    /**
     * Tint values passed as ARGB ints; index order matches the order tiles are added in the
     * constructor.
     */
    public static final int[] featureColors = {-16538000, -15284854, -10073608, -16399648};

    public ToolkitGridView(@NonNull Context context, @Nullable AttributeSet set) {
        super(context, set, 0);
        itemViews = new HashMap();
        clickPending = false;
        itemClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Ignore further clicks while one is pending
                if (clickPending) {
                    return;
                }
                // Set before posting, so a second tap arriving before the flag is cleared is
                // dropped at the early return and no second runnable is queued.
                clickPending = true;
                // The delay comes from the integer resource duration_resize_feature_icon_bigger;
                // the runnable receives this grid and the tapped view.
                v.postDelayed(new MultiTaskRunnable(12, ToolkitGridView.this, v), v.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger));
            }
        };
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this FrameLayout, which is
        // why line1 and line2 can be found right after.
        inflater.inflate(R.layout.view_toolkit_gridview, this);
        this.firstLine = this.findViewById(R.id.line1);
        this.secondLine = this.findViewById(R.id.line2);
        final Context context2 = this.getContext();
        // Tiles zero and one go to firstLine and tiles two and three to secondLine, each tinted
        // with the color at its own index.
        this.addFeatureItem(inflater, this.firstLine, "game_assistant", R.drawable.ic_vector_game_assistant_filled, context2.getString(R.string.title_game_boost), ToolkitGridView.featureColors[0]);
        this.addFeatureItem(inflater, this.firstLine, "permission_manager", R.drawable.ic_vector_permission_manager_filled, context2.getString(R.string.title_permission_manager), ToolkitGridView.featureColors[1]);
        this.addFeatureItem(inflater, this.secondLine, "app_diary", R.drawable.ic_vector_app_diary_filled, context2.getString(R.string.title_app_diary), ToolkitGridView.featureColors[2]);
        this.addFeatureItem(inflater, this.secondLine, "wifi_security", R.drawable.ic_vector_wifi_security_filled, context2.getString(R.string.title_wifi_security), ToolkitGridView.featureColors[3]);
    }

    public final void addFeatureItem(final LayoutInflater layoutInflater, final LinearLayout linearLayout, final String featureId, final int n, final String text, final int n2) {
        // attachToRoot is false so the view gets the row's layout params without being added yet;
        // the explicit addView below adds it exactly once.
        View inflated = layoutInflater.inflate(R.layout.view_toolkit_feature_item, linearLayout, false);
        // A single-color ColorStateList gives the same tint in every view state.
        inflated.setBackgroundTintList(ColorStateList.valueOf(n2));
        ((ImageView) inflated.findViewById(R.id.iv_icon)).setImageResource(n);
        ((TextView) inflated.findViewById(R.id.tv_feature_name)).setText(text);
        linearLayout.addView(inflated);
        inflated.setOnClickListener(itemClickListener);
        ToolkitGridView.FeatureItemTag tag = new ToolkitGridView.FeatureItemTag();
        tag.featureId = featureId;
        inflated.setTag(tag);
        this.itemViews.put(featureId, inflated);
    }

    /**
     * Only stores the listener; FeatureItemListener declares no methods.
     */
    public void setFeatureItemListener(ToolkitGridView.FeatureItemListener featureItemListener) {
        this.featureItemListener = featureItemListener;
    }

    public interface FeatureItemListener {
    }
}
