/*
 * Shows the manual widget guide layout under a title bar whose back button closes the screen;
 * apart from this setup the screen adds no logic of its own.
 */
package ora.lib.widget.activity;

import android.os.Bundle;

import com.welvelix.common.ui.view.TitleBar;

import battery.clean.master.antivirus.ora.R;
import mvp.BaseMvpActivity;
import ui.view.ActivityView;

/** Tells how to add the app's widgets from the home screen by hand. */
public class WidgetManualGuideActivity extends BaseMvpActivity<ActivityView> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_manual_guide);
        // The title and back listener are set on the Configure object, and apply() at the end
        // pushes them to the bar.
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_widget_manual_guide);
        configure.setBackClickListener(v -> finish());
        configure.apply();
    }
}
