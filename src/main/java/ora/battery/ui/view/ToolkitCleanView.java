/*
 * Shows the junk-clean card, with the share of used storage given both as text and as a rounded
 * progress bar.
 */
package ora.battery.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.c_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import compat.ColorResources.ContextColors;

import storage.SpaceUsage;

public class ToolkitCleanView extends FrameLayout {

    public static final int UNUSED_FLAG = 0;

    public final TextView spacePercentText;
    public final HorizontalProgressBar progressBar;

    public ToolkitCleanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.view_home_clean, this);

        spacePercentText = findViewById(R.id.tv_space_percent);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setUseRoundRect(true);

        progressBar.setForegroundColor(ContextColors.getColor(getContext(), R.color.white));
        progressBar.setBackgroundColor(ContextColors.getColor(getContext(), R.color.toolkit_junkclean_progress_bg));

        Button btnCleanJunk = findViewById(R.id.btn_clean_junk);
        // The click listener is set on the whole card, built with this view and 4.
        setOnClickListener(new c_2(this, 4));
    }

    public void setListener(CleanListener listener) {

    }

    public void setUsedSpace(SpaceUsage usage){
        // Used percent is (total - free) / total * 100, rounded: total 64 with free 16 gives "75",
        // shown as "75 %"; a total of 0 makes the division NaN, which Math.round turns into 0.
        String percentageString = String.valueOf((int)(Math.round((double)(usage.total - usage.free)/usage.total*100d)));
        String format = String.format("%s %%", percentageString);
        SpannableString string = SpannableString.valueOf(format);
        // The span covers the trailing " %" so the unit draws at 14 sp, converted with the system
        // display metrics: a scaled density of 3 gives 14 * 3 + 0.5 = 42.5, truncated to 42 px.
        string.setSpan(new AbsoluteSizeSpan((int) (14* Resources.getSystem().getDisplayMetrics().scaledDensity+0.5f)), percentageString.length(), format.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spacePercentText.setText(string);
        // The bar gets the same rounded percentage as the text.
        progressBar.setProgress((int) Math.round((double)(usage.total - usage.free)/usage.total*100d));
    }

    public interface CleanListener {

    }
}
