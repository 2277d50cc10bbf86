/*
 * Builds a developer settings list for junk cleaning: a Show Junk Paths toggle saved in the
 * junk_clean preferences, and the Create Junks and Clean Empty Folders rows, which share one click
 * callback. The toggle starts from the saved preference, or from AdsTestDefaults.isDefaultEnabled
 * when nothing is stored. The view methods show a cleaning progress dialog under a fixed tag, then
 * dismiss it with a toast giving the number of folders cleaned, and show a toast when junk
 * creation ends.
 */
package ora.lib.junkclean.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import clicks.ThinkItemClickCallback;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import debugconfig.AdsTestDefaults;

import java.util.ArrayList;

import junkcontract.JunkCleanDeveloperPresenterContract;
import junkcontract.JunkCleanDeveloperView;

import mvp.BindPresenter;

import ora.lib.junkclean.ui.presenter.JunkCleanDeveloperPresenter;

import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ValueThinkItem;

@BindPresenter(JunkCleanDeveloperPresenter.class)
public class JunkCleanDeveloperActivity extends BaseMvpActivity<JunkCleanDeveloperPresenterContract> implements JunkCleanDeveloperView {

    public final com.welvelix.common.ui.thinklist.ToggleThinkItem.ToggleButtonClickListener showJunkPathsToggleListener = new com.welvelix.common.ui.thinklist.ToggleThinkItem.ToggleButtonClickListener() {
        @Override
        public boolean onToggleClick(int position, boolean isChecked) {
            return true;
        }

        @Override
        public void b(int position, boolean isChecked) {
            // Only position 1 is handled, matching the 1 passed to the Show Junk Paths toggle in
            // onCreate; other positions change nothing.
            switch (position) {
                case 1:
                    // Same file and key that onCreate reads, so the saved value becomes the
                    // toggle's start state next time.
                    SharedPreferences sharedPreferences = JunkCleanDeveloperActivity.this.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putBoolean("show_junk_paths_enabled", isChecked);
                        editor.apply();
                    }
                    break;
            }
        }
    };

    /**
     * One instance serves both action rows, the ones with ids 2 and 3.
     */
    public final ThinkItemClickCallback createJunksClickListener = new ThinkItemClickCallback(this, 8);

    @Override
    public void onEmptyFoldersCleaned(int foldersCount) {
        // The tag matches the one showCleaningProgress shows the dialog under, which is how the
        // same dialog is found and closed.
        dismissProgressDialog("cleaning_empty_folders_progress_dialog");
        Toast.makeText(this, foldersCount + " empty folders cleaned!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreateJunksComplete() {
        Toast.makeText(this, "Create junks complete.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCleaningProgress(String str) {
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = "Cleaning...";
        // The passed string becomes the dialog's task id.
        parameter.taskId = str;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), "cleaning_empty_folders_progress_dialog");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.f("Junk Clean");
        configure.g(new com.applovin.mediation.nativeAds.a_2(this, 10));
        configure.a();

        ArrayList thinkItems = new ArrayList<>();
        // Used when the preferences can't be opened or the key was never written.
        boolean isDefaultEnabled = AdsTestDefaults.isDefaultEnabled();
        SharedPreferences preferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        boolean showJunkPaths = preferences != null ? preferences.getBoolean("show_junk_paths_enabled", isDefaultEnabled) : isDefaultEnabled;
        com.welvelix.common.ui.thinklist.ToggleThinkItem switchThinkItem = new com.welvelix.common.ui.thinklist.ToggleThinkItem("Show Junk Paths", this, showJunkPaths, 1);
        switchThinkItem.setToggleButtonClickListener(showJunkPathsToggleListener);
        thinkItems.add(switchThinkItem);

        ValueThinkItem createJunksItem = new ValueThinkItem(this, 2, "Create Junks");
        createJunksItem.setThinkItemClickListener(createJunksClickListener);
        thinkItems.add(createJunksItem);

        ValueThinkItem cleanEmptyFoldersItem = new ValueThinkItem(this, 3, "Clean Empty Folders");
        cleanEmptyFoldersItem.setThinkItemClickListener(createJunksClickListener);
        thinkItems.add(cleanEmptyFoldersItem);

        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(thinkItems));
    }
}
