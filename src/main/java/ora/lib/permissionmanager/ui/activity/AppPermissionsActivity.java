/*
 * Shows one app's permissions in a grouped list with sticky headers, under a title bar that has a
 * filter button. start() passes the app name and package as extras, and onCreate reads them,
 * builds the views and then asks the presenter to request permission. The presenter reports back
 * through onPermissionsLoaded, which sets the summary text, fills the adapter and enables the
 * filter button. Each permission result makes the presenter search again for the same package.
 * Every finish() waits for an interstitial ad to complete or fail before the activity closes.
 */
package ora.lib.permissionmanager.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.common.util.FormatHelper;
import permissioncontract.AppPermissionsPresenterContract;
import permissioncontract.AppPermissionsViewContract;
import appicon.AppIconModel;
import mvp.BaseMvpActivity;
import app.permissionguide.ClickActionListener;
import app.dialog.PermissionDialogClickListener;
import app.glide.GlideRequests;
import mvp.BindPresenter;
import permission.PermissionAware;
import permissionadapter.AppPermissionsAdapter;
import sticky.StickyHeaderDecorator;

import java.util.ArrayList;
import java.util.List;

import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;

@BindPresenter(AppPermissionsPresenter.class)
public class AppPermissionsActivity extends BaseMvpActivity<AppPermissionsPresenterContract> implements AppPermissionsViewContract, PermissionAware {

    /**
     * Assigned only in the static initializer below, where it is set to 0.
     */
    public static final int defaultCode;

    public int filterMode = 0;
    public AppPermissionsAdapter adapter;
    public RecyclerView recyclerView;
    public TitleBar titleBar;
    public TitleBar.ButtonItem filterItem;
    public String appName;
    public String packageName;

    /**
     * The extra keys "app_name" and "package_name" must match the keys onCreate reads back. Either
     * value may be null, and onCreate passes it on unchanged.
     */
    public static void start(Context context, String appName, String packageName) {
        Intent intent = new Intent(context, AppPermissionsActivity.class);
        intent.putExtra("app_name", appName);
        intent.putExtra("package_name", packageName);
        context.startActivity(intent);
    }

    @Override
    public final void onPermissionsLoaded(int appTotalPermissionCount, List list) {
        final TextView tvComment = findViewById(R.id.tv_comment);
        if (appTotalPermissionCount == 0) {
            tvComment.setText(getResources().getString(R.string.text_permission_detail_comment_no));
        } else {
            tvComment.setText(getResources()
                    .getQuantityString(R.plurals.text_permission_detail_comment, appTotalPermissionCount, appTotalPermissionCount));
        }

        AppPermissionsAdapter adapter = this.adapter;
        // The same list becomes both the displayed groups and allGroups, and notifyDataSetChanged
        // then redraws every row.
        adapter.setGroups(list, true);
        adapter.allGroups = list;
        adapter.notifyDataSetChanged();
        // The filter button becomes usable once the permissions are loaded
        this.filterItem.enabled = true;
        titleBar.b();
    }

    @Override
    public final void onPermissionResult(boolean changed) {
        // The changed flag is ignored. Every result calls the presenter's searchApps for the
        // package this screen was opened with.
        presenterDelegate.getPresenter().searchApps(this.packageName);
    }

    @Override
    public final void finish() {
        FormatHelper.showInterstitialAd(this,
                "I_PermissionManagerByApp",
                new FormatHelper.InterstitialListener() {
                    @Override
                    public final void onComplete() {
                        AppPermissionsActivity.this.performFinish();
                    }

                    @Override
                    public final void onFailed(Activity activity) {
                        AppPermissionsActivity.this.performFinish();
                    }
                });
    }

    @Override
    public final Context getContext() {
        // Returns the activity itself as the Context the view contract asks for.
        return this;
    }

    static {
        defaultCode = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_permissions);
        appName = getIntent().getStringExtra("app_name");
        packageName = getIntent().getStringExtra("package_name");
        // The adapter must exist before the list and the sticky header decorator are wired,
        // because both receive it.
        this.adapter = new AppPermissionsAdapter(this);

        TextView tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setText(appName);
        // The icon is loaded by package name through an AppIconModel handed to Glide.
        ImageView imageView = findViewById(R.id.iv_logo);
        ((GlideRequests) com.bumptech.glide.Glide.with(this))
                .load(new AppIconModel(packageName))
                .into(imageView);

        RecyclerView rvPermissions = this.recyclerView = findViewById(R.id.listview);
        rvPermissions.setLayoutManager(new LinearLayoutManager(this));
        rvPermissions.setAdapter(adapter);
        // The decorator gets the header container, the list and the adapter. attach() runs only
        // after the list already has its layout manager and adapter.
        StickyHeaderDecorator stickyHeaderDecorator = new StickyHeaderDecorator((ViewGroup) findViewById(R.id.v_sticky_header_container), rvPermissions, adapter);
        stickyHeaderDecorator.attach();

        findViewById(R.id.btn_setting).setOnClickListener(new ClickActionListener(this, 12));

        this.titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> configure = new ArrayList<>();
        TitleBar.ButtonItem filterItem = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_filter),
                new TitleBar.TextRes(R.string.selection),
                new androidx.core.app.c_2(this, 18));
        this.filterItem = filterItem;
        // The button starts disabled and is enabled only in onPermissionsLoaded, so filtering
        // cannot start before any groups exist.
        filterItem.enabled = false;
        configure.add(filterItem);

        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.f(getString(R.string.title_permission_manager));
        // The one-button list is written directly into the title bar's buttonItems before the
        // configuration is applied.
        titleConfigure.this$0.buttonItems = configure;
        titleConfigure.d(1);
        titleConfigure.g(new com.applovin.mediation.nativeAds.a_2(this, 15));
        titleConfigure.a();

        // This is called last, after the adapter, filterItem and titleBar are all set, because
        // onPermissionsLoaded uses each of them.
        presenterDelegate.getPresenter().requestPermission();
    }

    /**
     * A dialog hosted by AppPermissionsActivity that offers a choice between two permission
     * statuses.
     */
    public static class PermissionStatusDialog extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<AppPermissionsActivity> {
        /**
         * Index 0 is the first dialog item, the "all" entry.
         */
        public static final int defaultIndex = 0;

        @Override public final @NonNull Dialog onCreateDialog(Bundle saveInstance) {
            // The item order fixes the indices the click listener receives: 0 is all permissions
            // and 1 is granted permissions.
            final String[] items = new String[]{
                    getString(R.string.all),
                    getString(R.string.desc_granted_permissions),
            };

            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder alertDialogBuilder = new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getContext());
            alertDialogBuilder.g(R.string.title_permission_status);
            alertDialogBuilder.b(items, new PermissionDialogClickListener(this, 2));
            return alertDialogBuilder.a();
        }
    }
}
