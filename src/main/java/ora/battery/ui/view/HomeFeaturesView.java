/*
 * Builds the home grid of six feature tiles and routes their touches and clicks to shared
 * listeners. The constructor inflates a container layout whose rows decide the arrangement. For
 * each feature key, addFeature then inflates a tile, fills in its icon and title, attaches the
 * listeners and stores a FeatureHolder as the tile's tag. featureViews maps each key to its tile
 * so setRedDotVisible can later find the tile and toggle its red dot through the holder.
 */
package ora.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.applovin.impl.mediation.k_2;

import java.util.HashMap;

import viewlisteners.FeatureTouchListener;

public class HomeFeaturesView extends LinearLayout {

    public static final int UNUSED_FLAG = 0;

    /**
     * Keyed by the feature strings passed to addFeature; the initial capacity of 6 matches the six
     * tiles added.
     */
    public final HashMap<String, View> featureViews;
    public FeatureListener listener;
    /**
     * Set by the first click; while it is true, later clicks return at once without posting
     * anything.
     */
    public boolean clickPending = false;

    /**
     * One touch listener and one click listener instance are shared by every tile.
     */
    public final FeatureTouchListener touchListener;
    public final View.OnClickListener clickListener;

    public HomeFeaturesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        featureViews = new HashMap<>(6);

        touchListener = new FeatureTouchListener(this);

        clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (clickPending) return;
                clickPending = true;

                    // The task runs after the number of milliseconds given by the integer resource
                    // named for the icon resize duration.
                    v.postDelayed(
                        new k_2(12, HomeFeaturesView.this, v),
                        v.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger)
                    );
            }
        };

        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as root the layout is attached here and inflate returns this view, so the
        // lookups below search its children.
        View v = inflater.inflate(R.layout.view_home_features, this);
        LinearLayout line1 = v.findViewById(R.id.line1);
        LinearLayout line2 = v.findViewById(R.id.line2);
        LinearLayout line3 = v.findViewById(R.id.line3);

        // Without a third row the six features fill two rows of three; with one, the same six in
        // the same order fill three rows of two.
        if (line3 == null) {
            addFeature(inflater, line1, "junk_clean", R.drawable.ic_vector_junk_clean,
                context.getString(R.string.title_junk_clean));
            addFeature(inflater, line1, "antivirus", R.drawable.ic_vector_antivirus,
                context.getString(R.string.title_antivirus));
            addFeature(inflater, line1, "recent_apps", R.drawable.ic_vector_recent_apps,
                context.getString(R.string.title_recent_apps));

            addFeature(inflater, line2, "big_files", R.drawable.ic_vector_big_files,
                context.getString(R.string.title_big_files));
            addFeature(inflater, line2, "network_traffic", R.drawable.ic_vector_network_traffic,
                context.getString(R.string.title_network_traffic));
            addFeature(inflater, line2, "app_manager", R.drawable.ic_vector_app_manager,
                context.getString(R.string.title_app_manager));
        } else {
            addFeature(inflater, line1, "junk_clean", R.drawable.ic_vector_junk_clean,
                    context.getString(R.string.title_junk_clean));
            addFeature(inflater, line1, "antivirus", R.drawable.ic_vector_antivirus,
                    context.getString(R.string.title_antivirus));

            addFeature(inflater, line2, "recent_apps", R.drawable.ic_vector_recent_apps,
                    context.getString(R.string.title_recent_apps));
            addFeature(inflater, line2, "big_files", R.drawable.ic_vector_big_files,
                    context.getString(R.string.title_big_files));

            addFeature(inflater, line3, "network_traffic", R.drawable.ic_vector_network_traffic,
                    context.getString(R.string.title_network_traffic));
            addFeature(inflater, line3, "app_manager", R.drawable.ic_vector_app_manager,
                    context.getString(R.string.title_app_manager));
        }
    }

    public final void addFeature(LayoutInflater inflater, LinearLayout parent, String key, int resId, String name) {

        // Inflated against parent so its layout params apply, but attached only by addView below.
        View v = inflater.inflate(R.layout.view_home_feature_item, parent, false);

        ImageView imageView = v.findViewById(R.id.iv_icon);
        TextView textView = v.findViewById(R.id.tv_feature_name);
        View redDot = v.findViewById(R.id.v_red_dot);
        View rlNetworkUsage = v.findViewById(R.id.rl_network_usage);
        TextView tvNetworkUsage = v.findViewById(R.id.tv_network_usage);
        ImageView ivNetworkUsage = v.findViewById(R.id.iv_network_usage);

        imageView.setImageResource(resId);
        // Every tile starts with its red dot hidden until setRedDotVisible shows it.
        redDot.setVisibility(View.GONE);
        // Only the network traffic tile shows the network usage block.
        rlNetworkUsage.setVisibility("network_traffic".equals(key) ? VISIBLE : GONE);
        textView.setText(name);
        parent.addView(v);
        v.setOnTouchListener(touchListener);
        v.setOnClickListener(clickListener);

        FeatureHolder holder = new FeatureHolder();
        holder.featureKey = key;
        holder.redDot = redDot;
        holder.networkUsageLayout = rlNetworkUsage;
        holder.networkUsageText = tvNetworkUsage;
        holder.networkUsageIcon = ivNetworkUsage;
        // The holder keeps the tile's subviews so later updates need no findViewById lookups.
        v.setTag(holder);

        // A repeated key would replace the map entry while the earlier tile stays in its row.
        featureViews.put(key, v);
    }

    /**
     * Unknown keys are ignored; a known key's tag must be the FeatureHolder set by addFeature for
     * the cast to succeed.
     */
    public final void setRedDotVisible(String key, boolean visible){
        if(visible){
            View root = featureViews.get(key);
            if(root != null){
                FeatureHolder holder = (FeatureHolder) root.getTag();
                holder.redDot.setVisibility(View.VISIBLE);
            }
        } else {
            View root = featureViews.get(key);
            if(root != null){
                FeatureHolder holder = (FeatureHolder) root.getTag();
                holder.redDot.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(FeatureListener listener) {
        this.listener = listener;
    }

    public interface FeatureListener {

    }

    public static final class FeatureHolder {

        public String featureKey;
        public View redDot;
        public View networkUsageLayout;
        public TextView networkUsageText;
        public ImageView networkUsageIcon;

    }
}
