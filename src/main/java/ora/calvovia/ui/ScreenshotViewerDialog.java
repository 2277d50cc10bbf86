/*
 * Full-screen, swipeable viewer for the host screen's screenshots, with a select check box, a
 * selected-count label, a detail panel and an info button. onCreateDialog fills one local list
 * from the host's Data through ScreenshotRecycleBinConsumer and shares that list with the pager
 * adapter, the info button's ScreenshotInfoUpdater and the check box listener, then opens on the
 * page matching the "svf:current_item" argument. Host state is reached only through postToHost,
 * which does nothing unless the activity is a BaseMvpActivity holding Data. Page changes reset the
 * check box from Data.isSelected, onStart sizes the root view to the real display size and posts
 * refresh actions, and onDestroyView unregisters the page callback.
 */
package ora.calvovia.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.t_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import battery.clean.master.antivirus.ora.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.vungle.ads.p0_2;

import utils.CollectionUtils;
import functional.ValueConsumer;
import app.glide.GlideRequests;
import app.billing.ScreenshotInfoUpdater;
import mvp.AppStateHolder;
import mvp.BaseMvpActivity;
import predicates.TaggedPredicate;
import app.calvovia.recyclebin.ScreenshotRecycleBinConsumer;
import contract.Data;
import callbacks.FilterTypeListener;
import callbacks.SelectionListener;
import app.callback.ActionClickListener2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ora.lib.calvovia.model.ScreenshotImage;

public class ScreenshotViewerDialog extends ThinkDialogFragment.ActivityDialogFragment<FragmentActivity> {
    public static final int DEFAULT_CODE = 0;
    /**
     * Kept in a field so the same instance can be unregistered in onDestroyView. The page position
     * indexes data.getImages() directly, so that list must have the same order and length as the
     * list the adapter was built from.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            int code = DEFAULT_CODE;
            ScreenshotViewerDialog screenshotViewerDialog = ScreenshotViewerDialog.this;
            FragmentActivity activity = screenshotViewerDialog.getActivity();
            if (activity != null && (activity instanceof BaseMvpActivity)) {
                AppStateHolder appStateHolder = ((BaseMvpActivity) activity).stateHolder;
                if (appStateHolder.get() instanceof Data) {
                    Data data = (Data) appStateHolder.get();
                    screenshotViewerDialog.selectCheckBox.setChecked(data.isSelected((ScreenshotImage) data.getImages().get(position)));
                    screenshotViewerDialog.postToHost(new FilterTypeListener(screenshotViewerDialog, 1));
                }
            }
        }
    };
    /**
     * These views are found once in onCreateDialog and stay null before it; the listeners created
     * there read them later.
     */
    public View bottomBar;
    public TextView selectedCountTextView;
    public CheckBox selectCheckBox;
    public View detailView;
    public TitleBar titleBar;
    public View rootView;
    public ViewPager2 pager;

    /**
     * Runs the action with the host activity's presenter when it is a screenshot presenter.
     */
    public final void postToHost(ValueConsumer<Data> action) {
        // An action is dropped silently while the fragment is detached, because getActivity() is
        // then null.
        FragmentActivity activity = getActivity();
        if (activity != null && (activity instanceof BaseMvpActivity)) {
            AppStateHolder appStateHolder = ((BaseMvpActivity) activity).stateHolder;
            if (appStateHolder.get() instanceof Data) {
                action.accept((Data) appStateHolder.get());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(1, R.style.FullscreenDialog);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle bundle) {
        List list;
        // Starts empty and is filled only if the host holds Data; otherwise the pager has no pages
        // and no start item can be found.
        ArrayList arrayList = new ArrayList();
        // The list is filled once here, and the adapter, the info button and the check box
        // listener all keep this same instance.
        postToHost(new ScreenshotRecycleBinConsumer(arrayList, 1));
        this.rootView = View.inflate(requireContext(), R.layout.fragment_screenshot_view, null);
        this.bottomBar = this.rootView.findViewById(R.id.v_bottom);
        this.selectedCountTextView = this.rootView.findViewById(R.id.tv_selected_count);
        this.detailView = this.rootView.findViewById(R.id.v_detail);
        this.titleBar = (TitleBar) this.rootView.findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        TitleBar.IconRes iconSpec = new TitleBar.IconRes(R.drawable.ic_vector_info);
        TitleBar.TextRes textSpec = new TitleBar.TextRes(R.string.detail_info);
        ScreenshotInfoUpdater screenshotInfoUpdater = new ScreenshotInfoUpdater(this, arrayList);
        // A single title-bar button with the info icon and label, which runs ScreenshotInfoUpdater
        // over the shared list.
        TitleBar.ButtonItem[] buttonArray = {new TitleBar.ButtonItem(iconSpec, textSpec, screenshotInfoUpdater)};
        list = Arrays.asList(buttonArray);
        configure.titleBar.buttonItems = list;
        // A half-transparent black title bar with white title and buttons, drawn over the image.
        int parseColor = Color.parseColor("#7F000000");
        TitleBar titleBar2 = configure.titleBar;
        titleBar2.backgroundColor = parseColor;
        titleBar2.titleColor = -1;
        titleBar2.buttonColor = -1;
        configure.setBackClickListener(new p0_2(this, 12));
        configure.apply();
        this.pager = (ViewPager2) this.rootView.findViewById(R.id.vp_screenshot_pages);
        this.pager.setOrientation(0);
        this.pager.setAdapter(new RecyclerView.Adapter() {
            @Override
            public final int getItemCount() {
                // The page count follows the list's size, but later changes to the list are not
                // signalled to the pager.
                return arrayList.size();
            }

            @Override
            public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
                ScreenshotPageViewHolder screenshotPageViewHolder = (ScreenshotPageViewHolder) viewHolder;
                ScreenshotImage screenshotImage = (ScreenshotImage) arrayList.get(index);
                // The image is loaded again on every bind, so a view holder reused for another
                // position shows the right screenshot.
                GlideRequests.with(screenshotPageViewHolder.itemView.getContext()).load(screenshotImage.getData()).into(screenshotPageViewHolder.photoView);
                screenshotPageViewHolder.photoView.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(ScreenshotViewerDialog.this, 16));
            }

            @Override
            @NonNull
            public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                return new ScreenshotPageViewHolder(viewGroup);
            }
        });
        // Registered after the adapter is set, and removed again in onDestroyView.
        this.pager.registerOnPageChangeCallback(this.pageChangeListener);
        this.selectCheckBox = (CheckBox) this.rootView.findViewById(R.id.cb_select);
        this.selectCheckBox.setOnClickListener(new ScreenshotPageClickListener(this, arrayList));
        this.detailView.setOnClickListener(new ActionClickListener2(this, 11));
        Bundle arguments = getArguments();
        if (arguments != null) {
            ScreenshotImage screenshotImage = (ScreenshotImage) arguments.getSerializable("svf:current_item");
            // -1 means no match; the pager then stays on its first page.
            int position = -1;
            // The first item the predicate accepts gives the start page.
            TaggedPredicate predicate = new TaggedPredicate(screenshotImage, 15);
            if (CollectionUtils.isNotEmpty(arrayList)) {
                for (int index = 0; index < arrayList.size(); index++) {
                    if (predicate.test(arrayList.get(index))) {
                        position = index;
                        break;
                    }
                }
            }
            if (position >= 0) {
                // For example, with three images and the match at index 2, the pager opens
                // straight on page 2; false turns off the scroll animation.
                this.pager.setCurrentItem(position, false);
            }
        }
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
        builder.titleVisibility = 8;
        builder.customView = this.rootView;
        Dialog dialog = builder.create();
        // Lets the back key close the detail panel before it closes the viewer.
        dialog.setOnKeyListener(new ScreenshotKeyListener(this));
        return dialog;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Window window = getDialog().getWindow();
        // A transparent background and zero decor padding let the pages reach the window edges.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes2 = window.getAttributes();
            t_2.c(attributes2);
            window.setAttributes(attributes2);
        }
        getDialog().getWindow().getDecorView().setSystemUiVisibility(5888);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onDestroyView() {
        // Without this the pager would keep calling a listener that touches this fragment's
        // destroyed views.
        this.pager.unregisterOnPageChangeCallback(this.pageChangeListener);
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getRealSize counts the whole physical screen, so the root view covers the system-bar
        // areas as well.
        Display display = ((WindowManager) requireContext().getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
        layoutParams.height = point.y;
        layoutParams.width = point.x;
        this.rootView.setLayoutParams(layoutParams);
        // Both actions are posted on every start, not only the first, so they run again whenever
        // the dialog comes back into view.
        postToHost(new FilterTypeListener(this, 1));
        postToHost(new SelectionListener(this, 1));
    }

    /**
     * Holds one page and keeps its PhotoView lookup, so each bind reuses it instead of searching
     * the view tree again.
     */
    public final class ScreenshotPageViewHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;

        public ScreenshotPageViewHolder(@NonNull ViewGroup viewGroup) {
            super(androidx.activity.o_2.c(viewGroup, R.layout.page_screenshot_image, viewGroup, false));
            this.photoView = (PhotoView) this.itemView.findViewById(R.id.pv_screenshot);
        }
    }
}
