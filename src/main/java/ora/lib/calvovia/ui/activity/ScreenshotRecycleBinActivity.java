/*
 * Shows the screenshots held in a recycle bin as an expandable four-column grid of groups, where
 * the user can select images and delete or restore them. The activity is the view of a bound
 * presenter. onCreate builds the title bar, buttons and list, then asks the presenter to start its
 * work. Each view callback the presenter calls only hands its work to runOnUiThread, so it can be
 * called from any thread. Selection lives in the presenter, and the adapter and updateButtons read
 * it back through isSelected; once dataChanged is set, both back and finish return result code
 * 257.
 */
package ora.lib.calvovia.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.k_2;
import androidx.activity.n_2;
import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.core.app.c_2;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import mvp.BaseMvpActivity;

import app.callback.ActionClickListener;
import app.callback.TaggedClickListener;

import com.applovin.impl.tu_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import contract.RecycleBinPresenterInterface;
import contract.RecycleBinView;

import ui.dialog.DialogButtonRouter;

import expandable.ExpandableRecyclerAdapter;
import expandableholder.ChildHolderBase;
import expandableholder.GroupHolderBase;
import widget.expandable.ExpandableGroup;

import imageclicks.ImageClickListener;
import app.glide.GlideRequests;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.listeners.ActivityClickListener;

import mvp.AppStateHolder;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.calvovia.ui.presenter.ScreenshotRecycleBinPresenter;

import mvp.BindPresenter;

import recyclebin.RecycledImage;
import recyclebin.RecycledImageGroup;

import recyclebinui.DeleteProgressRunnable;
import recyclebinui.GroupCheckClickListener;
import recyclebinui.GroupSelectionRunnable;
import recyclebinui.ImageCheckClickListener;
import recyclebinui.SelectionRunnable;

import app.main.RecycleBinDirs;

import uitasks.DeleteFinishedRunnable;
import app.task2.TaskRunner;

import utils.CollectionUtils;

@BindPresenter(ScreenshotRecycleBinPresenter.class)
public class ScreenshotRecycleBinActivity extends BaseMvpActivity<RecycleBinPresenterInterface> implements RecycleBinView {

    public static final String REQUEST_CODE_DELETE_ALL = String.valueOf(23082502);
    public static final String REQUEST_CODE_RESTORE_ALL = String.valueOf(23082503);
    /**
     * Created with no groups; showGroups later supplies the data on the UI thread.
     */
    public final RecycleBinAdapter adapter = new RecycleBinAdapter();
    public View mainView;
    public View emptyView;
    public View deleteButton;
    public View restoreButton;
    /**
     * Set only by markDataChanged and never cleared here, so a single change is enough for the
     * activity to return 257 instead of RESULT_CANCELED.
     */
    public boolean dataChanged = false;

    @Override
    public final void markDataChanged() {
        dataChanged = true;
        runOnUiThread(new n_2(this, 14));
    }

    @Override
    public final void showGroups(@NonNull List<RecycledImageGroup> groups) {
        // A copy: callers hand the presenter's live list, which a rebuild on the worker thread
        // may change before the adapter is told.
        runOnUiThread(new TaskRunner(20, this, new ArrayList<>(groups)));
    }

    /**
     * Like the other view callbacks here, this only forwards its argument to a runnable through
     * runOnUiThread. That call runs the runnable at once on the UI thread and posts it from any
     * other thread.
     */
    @Override
    public final void onSelectionChanged(int count) {
        runOnUiThread(new SelectionRunnable(this, count));
    }

    @Override
    public final void onGroupSelectionChanged(int count) {
        this.runOnUiThread(new GroupSelectionRunnable(this, count));
    }

    @Override
    public final void onEmptyStateChanged() {
        this.runOnUiThread(new k_2(this, 14));
    }

    @Override
    public final void onDeleteProgress(int total) {
        this.runOnUiThread(new DeleteProgressRunnable(this, total));
    }

    @Override
    public final void onDeleteFinished() {
        this.runOnUiThread(new DeleteFinishedRunnable(this, 16));
    }

    @Override
    public final void onRestoreProgress(int total) {
        runOnUiThread(new tu_2(this, total, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_recycle_bin);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_recycle_bin);
        configure.setBackButtonListener(new ActivityClickListener(this, 12));
        configure.apply();

        mainView = findViewById(R.id.v_main);
        emptyView = findViewById(R.id.v_empty_view);

        restoreButton = findViewById(R.id.btn_restore);

        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new TaggedClickListener(this, 11));
        restoreButton.setOnClickListener(new ActionClickListener(this, 12));

        ThinkRecyclerView recyclerView = this.findViewById(R.id.rv_recycled_screenshots);
        // Four columns: child cells take one column each, and the adapter's span lookup stretches
        // rows of view type 2 across all four. The item animator is removed, so item changes are
        // not animated.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Needs the presenter to be bound already, because emptyRecycleBin queues
        // taskExecutor.recycleBinEmpty on the executor that onBind fetched.
        appStateHolder.getPresenter().emptyRecycleBin();
    }

    /**
     * Enables delete and restore together only when at least one image in the presenter's list is
     * selected, and stops at the first match. For example, with 10 images and only the 4th
     * selected, the loop stops after 4 checks and enables both; an empty list leaves both
     * disabled.
     */
    public final void updateButtons() {
        final AppStateHolder<RecycleBinPresenterInterface> appStateHolder = this.appStateHolder;

        boolean b = false;

        Collection<RecycledImage> images = appStateHolder.getPresenter().getImages();
        if (!CollectionUtils.isEmpty(images)) {
            for (RecycledImage images1 : images) {
                if (appStateHolder.getPresenter().isSelected(images1)) {
                    b = true;
                    break;
                }
            }
        }

        deleteButton.setEnabled(b);
        restoreButton.setEnabled(b);
    }

    @Override
    public final void onBackPressed() {
        // This is set here as well as in finish, so leaving by back and leaving by finish report
        // the same code.
        setResult(dataChanged ? 257 : RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final void finish() {
        setResult(dataChanged ? 257 : RESULT_CANCELED);
        super.finish();
    }

    /**
     * Confirmation dialog for a permanent delete. The positive button goes through
     * DialogButtonRouter with code 1, and the negative button has no listener of its own.
     */
    public static class ConfirmDeleteDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ScreenshotRecycleBinActivity> {

        public static final int DEFAULT_CODE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // The string resource is parsed as HTML, so markup in it is rendered instead of shown
            // as text.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_permanently));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new DialogButtonRouter(this, 1));
            return builder.create();
        }
    }

    /**
     * Expandable adapter with group header rows and image child cells. The bind methods ask the
     * activity's presenter for selection on every bind instead of caching it, so a rebind always
     * shows the current state.
     */
    public final class RecycleBinAdapter extends ExpandableRecyclerAdapter {

        public RecycleBinAdapter() {
            // Starts with no groups until showGroups fills it.
            super(null);
        }

        @Override
        public final ChildHolderBase onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
            return new ChildViewHolder(viewGroup);
        }

        @Override
        public final GroupHolderBase onCreateGroupViewHolder(ViewGroup viewGroup) {
            return new GroupViewHolder(viewGroup);
        }

        @Override
        public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The span lookup is installed only when the layout manager is a GridLayoutManager,
            // which onCreate sets.
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(
                        new GridLayoutManager.SpanSizeLookup() {
                            // Items of view type 2 span all columns, the rest take one column.
                            @Override
                            public final int getSpanSize(int position) {
                                return RecycleBinAdapter.this.getItemViewType(position) == 2
                                        ? ((GridLayoutManager) layoutManager).getSpanCount()
                                        : 1;
                            }
                        });
            }
        }

        @Override
        public final void onBindChildViewHolder(ChildHolderBase holder, int groupPosition, ExpandableGroup group, int childPosition) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            final RecycledImage image = (RecycledImage) group.items.get(childPosition);
            Context context = childViewHolder.itemView.getContext();
            GlideRequests.with(context).load(new File(RecycleBinDirs.getScreenshotRecycleBin(context), image.id)).into(childViewHolder.thumbnailView);
            // Selection is read from the presenter, so the checkbox follows the presenter's id
            // set.
            final boolean isSelected = ((RecycleBinPresenterInterface) getActivity().appStateHolder.getPresenter()).isSelected(image);
            childViewHolder.selectCheckBox.setChecked(isSelected);
            childViewHolder.selectCheckBox.setOnClickListener(new ImageCheckClickListener(childViewHolder, image, 0));
            childViewHolder.thumbnailView.setOnClickListener(new ImageClickListener(1, childViewHolder, image));
        }

        @Override
        public final void onBindGroupViewHolder(GroupHolderBase holder, int groupPosition, ExpandableGroup group) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // The gap view is shown above every group except the first, at position 0.
            boolean b = groupPosition != 0;
            View gapView = groupViewHolder.gapView;
            gapView.setVisibility(b ? View.VISIBLE : View.GONE);
            // Uses 180 degrees when expanded and 360 when collapsed, the same end angles that
            // onExpanded and onCollapsed animate to, so rebinding does not make the arrow jump.
            groupViewHolder.arrowView.setRotation(this.isGroupExpanded(groupPosition) ? 180f : 360f);
            int leftDays = ((RecycledImageGroup) group).leftDays;
            TextView textView = groupViewHolder.leftDaysText;
            // Groups with 3 or fewer days left get red text. For example, leftDays 3 is red and 4
            // uses the title color.
            int textColor = leftDays <= 3 ? R.color.th_text_red : R.color.text_title;
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), textColor));
            textView.setText(group.title);
            // Counts the group items that pass the c_2 filter. If all pass, the state is 1; if
            // none pass, it is 2; otherwise it is 3. For example, 2 of 5 gives 3, and an empty
            // group counts as all because 0 equals 0, giving 1.
            List<RecycledImage> select = CollectionUtils.filter(group.items, new c_2(groupViewHolder, 21));
            int size = select.size();

            if (size == group.items.size()) {
                groupViewHolder.selectCheckBox.setCheckState(1);
            } else {
                groupViewHolder.selectCheckBox.setCheckState(select.isEmpty() ? 2 : 3);
            }
            groupViewHolder.selectCheckBox.setOnClickListener(new GroupCheckClickListener(groupViewHolder, group));
        }

        private ScreenshotRecycleBinActivity getActivity() {
            return ScreenshotRecycleBinActivity.this;
        }

        public final class ChildViewHolder extends ChildHolderBase {
            public static final int VIEW_TYPE_CHILD = 0;
            public final ImageView thumbnailView;
            public final ImageCheckBox selectCheckBox;

            public ChildViewHolder(ViewGroup viewGroup) {
                super(o_2.c(viewGroup, R.layout.grid_item_recycled_screenshot_child, viewGroup, false));
                this.thumbnailView = itemView.findViewById(R.id.iv_recycled_screenshot);
                this.selectCheckBox = itemView.findViewById(R.id.cb_select);
            }
        }

        public final class GroupViewHolder extends GroupHolderBase {
            public final TextView leftDaysText;
            public final PartialCheckBox selectCheckBox;
            public final ImageView arrowView;
            public final View gapView;

            public GroupViewHolder(ViewGroup viewGroup) {
                super(o_2.c(viewGroup, R.layout.list_item_recycled_screenshot_group, viewGroup, false));
                this.leftDaysText = itemView.findViewById(R.id.tv_left_days);
                this.selectCheckBox = itemView.findViewById(R.id.pcb_select);
                this.arrowView = itemView.findViewById(R.id.iv_arrow);
                this.gapView = itemView.findViewById(R.id.v_gap);
            }

            @Override
            public final void onExpanded() {
                // Animates to the same angle that onBindGroupViewHolder uses for an expanded
                // group.
                arrowView.animate().rotation(180f);
            }

            @Override
            public final void onCollapsed() {
                arrowView.animate().rotation(360f);
            }
        }
    }
}
