/*
 * Tools tab fragment bound to ToolkitPresenter. onCreateView inflates the layout, sets the title,
 * wires the storage card's junk-clean button and builds one list row per feature key. Each row
 * carries its key as extra data, and all rows share a single click handler. The presenter pushes
 * storage figures back through showStorageUsage, which forwards them to the storage card view.
 */
package app.toolkit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ClickListener;
import app.callbacks.ViewActionHandler;

import battery.clean.master.antivirus.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import contract.ToolkitView;

import fragment.BaseFragment;

import java.util.ArrayList;

import logging.Logger2;

import mvp.BindPresenter;

import ora.battery.ui.presenter.ToolkitPresenter;
import ora.battery.ui.view.ToolkitCleanView;

import storage.SpaceUsage;

/**
 * Tools tab: storage card (leads to junk clean), four-tile grid, and a list of the other tools
 * whose extra data is the feature key FeatureRouter opens.
 */
@BindPresenter(ToolkitPresenter.class)
public class ToolkitFragment extends BaseFragment<Object> implements ToolkitView {
    public static final Logger2 LOG = Logger2.forClass(ToolkitFragment.class);
    /**
     * LIST_FEATURES, LIST_TITLES and LIST_ICONS are parallel arrays: index i of each describes the
     * same row. The loop is bounded by LIST_FEATURES.length, so adding a feature without a
     * matching title and icon entry throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] LIST_FEATURES = {"network_speed_test", "notification_cleaner", "app_lock",
            "similar_photos", "duplicate_files_cleaner", "screenshot_clean", "photo_compress", "video_compress",
            "clipboard_manager", "toolbar", "battery_info", "whatsapp_cleaner", "empty_folder_cleaner", "device_status",
            "secure_browser"};
    /**
     * Row titles, in the same order as LIST_FEATURES; for example, index 6 pairs "photo_compress"
     * with title_photo_compress.
     */
    private static final int[] LIST_TITLES = {R.string.title_speed_test, R.string.title_notification_clean,
            R.string.title_app_lock, R.string.title_similar_photos, R.string.title_duplicate_files_cleaner,
            R.string.title_screenshot_clean, R.string.title_photo_compress, R.string.title_video_compress,
            R.string.title_clipboard_manager, R.string.title_toolbar, R.string.title_battery_info,
            R.string.title_whatsapp_cleaner, R.string.title_empty_folder_cleaner, R.string.title_device_status,
            R.string.title_secure_browser};
    // 0: the row shows no icon.
    private static final int[] LIST_ICONS = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, R.drawable.ic_tool_whatsapp_cleaner,
            R.drawable.ic_tool_empty_folder_cleaner, R.drawable.ic_tool_device_status, R.drawable.ic_tool_secure_browser};

    /**
     * Null until onCreateView runs, which is why showStorageUsage checks it.
     */
    public ToolkitCleanView cleanView;
    public View adContainer;
    public AdsManager.NativeAdPresenter nativeAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toolkit, container, false);
        TitleBar.Configure configure = ((TitleBar) view.findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.tools);
        configure.apply();
        View divider = view.findViewById(R.id.v_title_bar_divider);
        // The divider starts invisible and is handed to SubtitleScrollListener, which receives the
        // scroll view's position changes.
        divider.setVisibility(View.INVISIBLE);
        view.findViewById(R.id.v_scroll).setOnScrollChangeListener(new SubtitleScrollListener(this, divider));

        cleanView = view.findViewById(R.id.v_toolkit_clean);
        cleanView.findViewById(R.id.btn_clean_junk).setOnClickListener(new ClickListener(this, 3));

        ArrayList<ThinkItem> items = new ArrayList<>();
        // One handler serves every row; rows are told apart by their id (the array index) and
        // their feature-key extra data.
        ViewActionHandler itemClickListener = new ViewActionHandler(this, 7);
        for (int i = 0; i < LIST_FEATURES.length; i++) {
            // The row id is the array index, so reordering the arrays changes the ids the click
            // handler receives.
            ValueThinkItem item = new ValueThinkItem(requireContext(), i, getString(LIST_TITLES[i]));
            item.setExtraData(LIST_FEATURES[i]);
            // Rows whose icon entry is 0 keep the item's default look.
            if (LIST_ICONS[i] != 0) {
                item.setBigIcon(LIST_ICONS[i]);
            }
            item.setThinkItemClickListener(itemClickListener);
            items.add(item);
        }
        ((ThinkList) view.findViewById(R.id.tl_tools)).setAdapter(new ThinkItemAdapter(items));

        // Ads never fill here: the slot stays hidden until a native ad shows.
        adContainer = view.findViewById(R.id.fl_ad_container);
        adContainer.setVisibility(View.GONE);
        return view;
    }

    /**
     * Usage that arrives before onCreateView has found the storage card is ignored rather than
     * stored for later.
     */
    @Override
    public void showStorageUsage(SpaceUsage usage) {
        if (cleanView != null) {
            cleanView.setUsedSpace(usage);
        }
    }
}
