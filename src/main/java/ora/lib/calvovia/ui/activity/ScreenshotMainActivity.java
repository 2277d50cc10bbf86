/*
 * Shows screenshots in sections in a four-column grid, lets the user select images and delete
 * them, and puts a recycle-bin button in the title bar. Data and selection live in the presenter
 * reached through presenterHolder. onSetupDone leads to recordLastEnteredTime, which asks the
 * presenter to load images. Its callbacks, such as onScreenshotsLoaded, the progress methods and
 * onCleanComplete, come back here and hand their values to runnables run on the UI thread. The
 * nested ScreenshotAdapter draws a size header, group rows and image cells, and reads selection
 * state from the presenter on every bind. Confirming a clean passes the current selection to
 * startDelete.
 */
package ora.lib.calvovia.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import ui.listeners.ClickDispatcher;

import utils.CollectionUtils;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import dv.ScreenshotGroup;

import f0.DeletedProgressRunnable;

import fv.GroupSelectClickListener;
import fv.ScrollDividerListener;

import app.dispatch.SwitchRunnable;

import contract.Data;
import contract.ScreenshotMainViewType;

import billing.DialogRunnable;

import app.glide.GlideRequests;

import ora.calvovia.ui.ConfirmCleanDialog;

import app.callback.ActionClickListener2;
import app.callback.TaskRunnable;

import app.gallery.adapter.ItemClickListener;

import callbacks.DelayedTask;

import androidx.core.util.Pair;

import app.widget.recycler.SectionedRecyclerAdapter;

import app.ui.listener2.ContentClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.calvovia.model.ScreenshotImage;
import ora.lib.calvovia.ui.presenter.ScreenshotMainPresenter;

import v4.MenuClickListener;

import app.common.util.FormatHelper;

import app.callbacks.TaskRunner;

import permission.PermissionAware;

import base.BaseActivity;

import mvp.BindPresenter;

import mvp.AppStateHolder;

@BindPresenter(ScreenshotMainPresenter.class)
public class ScreenshotMainActivity extends BaseActivity<Data> implements ScreenshotMainViewType, ConfirmCleanDialog.ConfirmCleanListener, PermissionAware {

    public static final String SOURCE_ID = String.valueOf(23082501);

    /**
     * Created with an empty item list and attached to the grid in onCreate, before any images are
     * loaded.
     */
    public final ScreenshotAdapter adapter = new ScreenshotAdapter(new ArrayList<>());
    /**
     * These views are looked up once in onCreate and stay null until it has run.
     */
    public Button cleanButton;
    public CheckBox selectAllCheckBox;
    public View emptyView;
    public View loadingView;
    public View buttonBar;

    @Override
    public final void onScreenshotsLoaded(List<ScreenshotGroup> screenshotGroups) {
        // The total covers every image the presenter holds, not only those in screenshotGroups;
        // sizes 1,000 and 2,500 give 3,500. The AtomicLong carries that total into the runnable.
        AtomicLong atomicLong = new AtomicLong(0L);
        for (ScreenshotImage images : presenterHolder.getPresenter().getImages()) {
            atomicLong.addAndGet(images.getSize());
        }
        // runOnUiThread runs the update at once when already on the main thread and otherwise
        // posts it there, so this callback may arrive from a worker thread.
        runOnUiThread(new TaskRunner(this, screenshotGroups, atomicLong, 5));
    }

    @Override
    public final void onCleanConfirmed() {
        AppStateHolder<Data> appStateHolder = this.presenterHolder;
        // The selection is read when the dialog is confirmed, so the images picked at that moment
        // decide what is deleted.
        List<ScreenshotImage> selectedImages = appStateHolder.getPresenter().getSelectedImages();
        appStateHolder.getPresenter().startDelete(selectedImages);
    }

    @Override
    public final void recordLastEnteredTime() {
        AppStateHolder<Data> appStateHolder = this.presenterHolder;
        // Loading starts before the time is saved. The stored value is wall-clock milliseconds,
        // kept in the private screenshot_cleaner preferences.
        appStateHolder.getPresenter().loadImages();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("screenshot_cleaner", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putLong("last_entered_screenshot_time", currentTimeMillis);
            // apply writes to disk asynchronously, so this method does not block on storage.
            editor.apply();
        }
    }

    @Override
    public final void onPageReady() {}

    @Override
    public final void onCleanProgress(int progress) {
        // Each presenter callback from here to onDeletedProgress only forwards its value to a
        // runnable on the UI thread, because the views it changes must be touched from the main
        // thread.
        runOnUiThread(new DialogRunnable(this, progress, 1));
    }

    @Override
    public final void onCleanComplete() {
        runOnUiThread(new SwitchRunnable(this, 18));
    }

    @Override
    public final void onCleaning(int progress) {
        runOnUiThread(new DelayedTask(this, progress, 1));
    }

    @Override
    public final void onScanFinished() {
        runOnUiThread(new TaskRunnable(this, 18));
    }

    @Override
    public final void onDeletedProgress(int p1) {
        runOnUiThread(new DeletedProgressRunnable(this, p1, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this request code combined with this result code reloads the images; any other
        // result leaves the grid as it is.
        if (requestCode == 17 && resultCode == 257) {
            AppStateHolder<Data> appStateHolder = this.presenterHolder;
            appStateHolder.getPresenter().loadImages();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_screenshots_main);

        // The title bar gets a single action button, the recycle-bin entry, handled by
        // MenuClickListener.
        ArrayList<TitleBar.ButtonItem> list = new ArrayList<>();

        TitleBar.ButtonItem item = new TitleBar.ButtonItem(
                new TitleBar.IconRes(R.drawable.ic_vector_recycle_bin),
                new TitleBar.TextRes(R.string.recycle_bin), new MenuClickListener(this,10)
        );
        list.add(item);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_screenshot_clean);
        // Every setting is made on the configurator before apply is called at the end.
        configure.titleBar.buttonItems = list;
        configure.setBackListener(new ActionClickListener2(this, 10));
        configure.apply();

        loadingView = findViewById(R.id.cpb_loading);
        emptyView = findViewById(R.id.v_empty_view);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        buttonBar = findViewById(R.id.v_button_bar);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new ClickDispatcher(this, 10));
        selectAllCheckBox.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 10));
        View cleanOtherJunkView = findViewById(R.id.tv_clean_other_junk);
        cleanOtherJunkView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 15));

        View view = findViewById(R.id.v_title_bar_divider);
        // The divider starts hidden. The same view is handed to the scroll
        // listener below.
        view.setVisibility(View.GONE);

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_screenshots);
        // With no item animator, rows rebound after a selection change update in place with no
        // change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        // The layout manager must be set before setAdapter. setAdapter calls the adapter's
        // onAttachedToRecyclerView, which reads the layout manager to install the span lookup.
        // Without a GridLayoutManager at that point, headers and group rows would take one cell
        // each.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollDividerListener(view));
        // A null bundle means a fresh start; when the activity is recreated from saved state,
        // loading is not started here.
        if (bundle == null) {
            loadScreenshots();
        }
    }

    /**
     * Top-level items are ScreenshotGroup objects whose images are the children, and the header
     * object is the total size as a Long. The casts below throw ClassCastException if other types
     * are supplied.
     */
    public final class ScreenshotAdapter extends SectionedRecyclerAdapter {
        public final ScreenshotMainActivity activity = ScreenshotMainActivity.this;

        public ScreenshotAdapter(ArrayList items) {
            super(items);
        }

        @Override
        public final int getChildCount(Object groupItem) {
            ScreenshotGroup screenshotGroup = (ScreenshotGroup) groupItem;
            return screenshotGroup.images.size();
        }

        @Override
        public final void onBindChildViewHolder(
                RecyclerView.ViewHolder holder,
                int groupPosition,
                int childPosition) {
            ScreenshotMainActivity activity = getActivity();
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            // groupPosition indexes the adapter's items and childPosition indexes that group's
            // images, so both must be in range of the current lists.
            ScreenshotGroup screenshotGroup = (ScreenshotGroup) items.get(groupPosition);
            ScreenshotImage screenshotImage = screenshotGroup.images.get(childPosition);
            GlideRequests.with(activity)
                    .load(screenshotImage.getData())
                    .into(viewHolder.imageView);
            Data presenter = activity.presenterHolder.getPresenter();
            // Checked state comes from the presenter on each bind, not from the holder, so a
            // recycled holder never keeps a previous image's state.
            boolean selected = presenter.isSelected(screenshotImage);
            viewHolder.checkBox.setChecked(selected);
            // New listeners are made on every bind so they capture the image now shown in this
            // holder.
            viewHolder.checkBox.setOnClickListener(new ContentClickListener(1, viewHolder, screenshotImage));
            viewHolder.imageView.setOnClickListener(new ItemClickListener(viewHolder, screenshotImage, 1));
        }

        @Override
        public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int position) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            ScreenshotGroup screenshotGroup = (ScreenshotGroup) items.get(position);
            groupViewHolder.bind(screenshotGroup);
        }

        @Override
        public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object object) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind((Long) object);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
            return new ImageViewHolder(parent);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
            return new GroupViewHolder(parent);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderViewHolder(parent);
        }

        @Override
        public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) layoutManager;
                // The lookup is set only when a grid manager is present. Example: with span count
                // 4, a type 3 item takes one of four columns, while any other type takes all four
                // and so starts its own row.
                glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    // Item types 3 and 4 take a single cell; all other rows span the full width
                    @Override
                    public final int getSpanSize(int position) {
                        int itemType = ScreenshotAdapter.this.getItemType(position);
                        return (itemType == 3 || itemType == 4)
                                ? 1
                                : glm.getSpanCount();
                    }
                });
            }
        }

        private ScreenshotMainActivity getActivity() {
            return ScreenshotMainActivity.this;
        }

        public final class HeaderViewHolder extends RecyclerView.ViewHolder {

            public final TextView sizeText;
            public final TextView sizeUnitText;

            public HeaderViewHolder(@NonNull ViewGroup parent) {
                super(androidx.activity.o_2.c(parent, R.layout.view_screenshot_items_header, parent, false));
                sizeText = itemView.findViewById(R.id.tv_size);
                sizeUnitText = itemView.findViewById(R.id.tv_size_unit);
            }

            private void bind(Long fileSize) {
                // formatFileSize returns the number and its unit as separate texts, shown in two
                // views.
                Pair<CharSequence, CharSequence> size = FormatHelper.formatFileSize(fileSize);
                sizeText.setText(size.first);
                sizeUnitText.setText(size.second);
            }
        }

        public final class GroupViewHolder extends RecyclerView.ViewHolder {

            public final TextView titleText;
            public final TextView selectButton;

            public GroupViewHolder(@NonNull ViewGroup parent) {
                super(androidx.activity.o_2.c(parent, R.layout.list_item_screenshot_group, parent, false));
                titleText = itemView.findViewById(R.id.tv_title);
                selectButton = itemView.findViewById(R.id.tv_btn_select);
            }

            private void bind(ScreenshotGroup screenshotGroup) {
                String title = screenshotGroup.title;
                titleText.setText(title);
                Collection<ScreenshotImage> selected;
                boolean selectAll;
                // Despite its name, selected holds every image of the group, not just the selected
                // ones.
                selected = screenshotGroup.images;
                selectAll = false;

                // Offer "select all" as soon as one image of the group is not selected
                if (!CollectionUtils.isEmpty(selected)) {
                    // Example: with three images where the second is unselected, the loop stops
                    // there and selectAll is true. When all are selected or the group is empty, it
                    // stays false and the button offers deselect all.
                    for (ScreenshotImage screenshotImage : selected) {
                        Data presenter = getActivity().presenterHolder.getPresenter();
                        boolean isSelected = presenter.isSelected(screenshotImage);
                        selectAll = !isSelected;
                        if (selectAll) {
                            break;
                        }
                    }
                }

                @StringRes int buttonText = selectAll
                        ? R.string.select_all
                        : R.string.deselect_all;
                selectButton.setText(buttonText);
                // The listener receives the flag computed here, so a click performs the action the
                // button showed at bind time.
                selectButton.setOnClickListener(new GroupSelectClickListener(this, screenshotGroup, selectAll));
            }

        }

        public final class ImageViewHolder extends RecyclerView.ViewHolder {

            public static final int TYPE = 0;
            public final ScreenshotAdapter adapter = ScreenshotAdapter.this;
            public final ImageView imageView;
            public final ImageCheckBox checkBox;

            public ImageViewHolder(@NonNull ViewGroup parent) {
                super(androidx.activity.o_2.c(parent, R.layout.grid_item_screenshot_image, parent, false));
                imageView = itemView.findViewById(R.id.iv_screenshot);
                checkBox = itemView.findViewById(R.id.cb_select);
            }
        }
    }

    public final String getSecondaryTitle() {
        return null;
    }

    public final void onCleanConfirmed2() {}

    public final void loadScreenshots() {
        // Loading is not started directly; it begins with a permission check.
        startPermissionCheck();
    }

    @Override
    public final void onSetupDone() {
        // Setup completion is where images are first loaded, through recordLastEnteredTime.
        recordLastEnteredTime();
    }

    public final void dismissDialogByTag(String tag) {
        dismissDialogFragment(tag);
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_screenshot_clean;
    }

    @Override
    public final void finish() {
        // finish does not close the activity itself. showInterstitialAd is passed a listener whose
        // completion and failure callbacks both call finishActivity, so the screen closes either
        // way.
        FormatHelper.showInterstitialAd(
                this,
                "I_TR_ScreenshotCleaner",
                new FormatHelper.InterstitialListener() {
                    @Override
                    public final void onComplete() {
                        ScreenshotMainActivity.this.finishActivity();
                    }
                    @Override
                    public final void onFailed(Activity activity) {
                        ScreenshotMainActivity.this.finishActivity();
                    }
                }
        );
    }

}
