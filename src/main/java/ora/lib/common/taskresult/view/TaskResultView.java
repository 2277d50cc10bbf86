/*
 * Builds the list of suggestion cards shown after a task finishes. addTaskCards gathers candidate
 * StyledElement cards from the finished task id, feature states and timestamps kept in several
 * preference files. It splits them by their alignment value into a priority group and a rest
 * group, picks up to two priority cards and fills the remainder up to four from the rest. It then
 * tints each picked card from a five-colour cycle, may prepend a text message, and replaces every
 * child view with one view per element.
 */
package ora.lib.common.taskresult.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import compat.ColorResources;

import commonutil.FileUtil;
import commonutil.Formatter;
import utils.MathUtils;

import java.util.ArrayList;
import java.util.Locale;

import cleaner.Cleaner;
import cleaner.CleanerState;

import rq.TaskCardBuilder;
import rq.TaskCardConsumer;

import model.style.BaseElement;
import model.style.StyledElement;
import model.style.TextElement;

import tq.ElementView;
import tq.StyledElementView;
import tq.TextElementView;

import ora.lib.common.taskresult.TaskCardAction;

import toolbar.ToolbarConfig;

import app.main.FeatureGate;

public class TaskResultView extends LinearLayout {
    /**
     * Holds the views made by the latest addTaskCards call, in display order; it is null until the
     * first call and is replaced by a new list on each call rather than cleared.
     */
    public ArrayList taskViews;

    public TaskResultView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // 1 is LinearLayout.VERTICAL, so the cards stack from top to bottom.
        setOrientation(1);
    }

    /**
     * i is the finished task's id, and str is handed only to TaskCardBuilder; ids 1, 4, 7, 12 and
     * 100 change which cards appear or how the result is handled. With no context the call does
     * nothing.
     */
    public final void addTaskCards(int i, String str) {
        Context context = getContext();
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Returns before touching any views, so the cards from an earlier call stay in
                // place.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            Context viewContext;
            // The single builder is shared by every TaskCardAction made below and also supplies
            // the optional message read after selection.
            TaskCardBuilder builder = new TaskCardBuilder(viewContext = getContext(), i, str);
            ArrayList arrayList = new ArrayList();
            // This is the only card given alignment 1, so the priority group holds at most one
            // element. It is skipped when the finished task is 4 or the cleaner config already
            // reports enabled.
            if (i != 4 && !CleanerState.isEnabled(Cleaner.getInstance(viewContext).config)) {
                StyledElement styledElement = new StyledElement();
                styledElement.shadowRadius = R.drawable.ic_vector_task_result_card_icon_notification_clean;
                styledElement.fontName = viewContext.getString(R.string.title_notification_clean);
                styledElement.fontPath = viewContext.getString(R.string.enable_notification_cleaner_desc);
                styledElement.label = viewContext.getString(R.string.enable);
                // The same TaskCardAction object is stored in both the style and the background
                // fields.
                styledElement.style = styledElement.background = new TaskCardAction(builder, "notification_cleaner");
                styledElement.alignment = 1;
                arrayList.add(styledElement);
            }
            // The storage card is added for every task except 1.
            if (i != 1) {
                StyledElement styledElement2 = new StyledElement();
                styledElement2.shadowRadius = R.drawable.ic_vector_task_result_card_icon_junkclean;
                styledElement2.fontName = viewContext.getString(R.string.storage_space);
                FileUtil.StorageInfo storageInfo = FileUtil.getStorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath());
                long total = storageInfo.total;
                long used = total - storageInfo.free;
                String usedSize = Formatter.formatSize(1, used);
                String totalSize = Formatter.formatSize(1, total);
                // used is multiplied by 100 before the integer division. For example, total 64 GB
                // and free 16 GB give used 48 GB and (48 × 100) / 64 = 75. A fraction such as 84.9
                // truncates to 84, and a total of 0 yields 0 instead of dividing by zero.
                styledElement2.fontSize = total == 0L ? 0 : (int) (used * 100L / total);
                // Storage usage of 85% or more is shown in orange
                int colorRes = styledElement2.fontSize >= 85 ? R.color.progress_foreground_orange : com.ironsource.sdk.mediation.R.color.colorPrimary;
                Object resources = ColorResources.resources;
                // The chosen progress colour goes into lineSpacing, and the progress_background
                // colour goes into letterSpacing.
                styledElement2.lineSpacing = ColorResources.Compat.getColor(viewContext, colorRes);
                styledElement2.letterSpacing = ColorResources.Compat.getColor(viewContext, R.color.progress_background);
                styledElement2.italic = true;
                // Locale.US keeps the format fixed whatever the device locale; the text reads as
                // the used size, a slash, then the total size.
                styledElement2.fontPath = String.format(Locale.US, "%s / %s", usedSize, totalSize);
                styledElement2.label = viewContext.getString(R.string.clean);
                styledElement2.style = styledElement2.background = new TaskCardAction(builder, "junk_clean");
                styledElement2.alignment = 2;
                arrayList.add(styledElement2);
            }
            // The toolbar card appears only while ToolbarConfig reports the toolbar as off.
            if (!ToolbarConfig.isEnabled(viewContext)) {
                StyledElement styledElement4 = new StyledElement();
                styledElement4.shadowRadius = R.drawable.ic_vector_task_result_card_icon_notification_toolbar;
                styledElement4.fontName = viewContext.getString(R.string.title_toolbar);
                styledElement4.fontPath = viewContext.getString(R.string.enable_toolbar_desc);
                styledElement4.label = viewContext.getString(R.string.enable);
                styledElement4.style = styledElement4.background = new TaskCardAction(builder, "toolbar");
                styledElement4.alignment = 2;
                arrayList.add(styledElement4);
            }
            // The app manager card is added on every call, with no condition.
            StyledElement styledElement5 = new StyledElement();
            styledElement5.shadowRadius = R.drawable.ic_vector_task_result_card_icon_appmanager;
            styledElement5.fontName = viewContext.getString(R.string.title_app_manager);
            styledElement5.fontPath = viewContext.getString(R.string.check_app_memory_desc);
            styledElement5.label = viewContext.getString(R.string.check);
            styledElement5.style = styledElement5.background = new TaskCardAction(builder, "app_manager");
            styledElement5.alignment = 2;
            arrayList.add(styledElement5);
            // The notification-permission card needs both an Activity context and a permission
            // that is not yet granted.
            if ((viewContext instanceof Activity) && !FeatureGate.isNotificationPermissionGranted(viewContext)) {
                StyledElement styledElement6 = new StyledElement();
                styledElement6.shadowRadius = R.drawable.ic_vector_task_result_card_icon_notification_permission;
                styledElement6.fontName = viewContext.getString(R.string.notification_permission);
                styledElement6.fontPath = viewContext.getString(R.string.enable_notification_permission_desc);
                styledElement6.label = viewContext.getString(R.string.enable);
                styledElement6.style = styledElement6.background = new TaskCardAction(builder, "notification_permission");
                styledElement6.alignment = 2;
                arrayList.add(styledElement6);
            }
            SharedPreferences preferences = viewContext.getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
            // A missing preference file or missing key gives -1, so now minus -1 is far beyond
            // seven days and the Wi-Fi card shows. The card is left out when the finished task is
            // 12.
            long j = preferences != null ? preferences.getLong("current_wifi_last_scan_time", -1L) : -1L;
            // Suggest a Wi-Fi scan if none ran in the last 7 days
            if (i != 12 && System.currentTimeMillis() - j > 604800000L) {
                StyledElement styledElement7 = new StyledElement();
                styledElement7.shadowRadius = R.drawable.ic_vector_task_result_wifi_security;
                styledElement7.fontName = viewContext.getString(R.string.title_wifi_security);
                styledElement7.fontPath = viewContext.getString(R.string.card_desc_wifi_security_scan);
                styledElement7.label = viewContext.getString(R.string.scan);
                styledElement7.style = styledElement7.background = new TaskCardAction(builder, "wifi_security");
                styledElement7.alignment = 2;
                arrayList.add(styledElement7);
            }
            // The similar-photos card is left out only when the finished task is 7.
            if (i != 7) {
                StyledElement styledElement8 = new StyledElement();
                styledElement8.shadowRadius = R.drawable.ic_vector_task_result_card_icon_similar_photos;
                styledElement8.fontName = viewContext.getString(R.string.title_similar_photos);
                styledElement8.fontPath = viewContext.getString(R.string.card_message_check_similar_photos);
                styledElement8.label = viewContext.getString(R.string.check);
                styledElement8.style = styledElement8.background = new TaskCardAction(builder, "similar_photos");
                styledElement8.alignment = 2;
                arrayList.add(styledElement8);
            }
            // Network traffic, recent apps, video compression and battery info are unconditional.
            // With app manager, that makes at least five non-priority candidates on every call.
            StyledElement styledElement9 = new StyledElement();
            styledElement9.shadowRadius = R.drawable.ic_vector_task_result_network_traffic;
            styledElement9.fontName = viewContext.getString(R.string.title_network_traffic);
            styledElement9.fontPath = viewContext.getString(R.string.network_traffic_desc);
            styledElement9.label = viewContext.getString(R.string.scan);
            styledElement9.style = styledElement9.background = new TaskCardAction(builder, "network_traffic");
            styledElement9.alignment = 2;
            arrayList.add(styledElement9);
            StyledElement styledElement10 = new StyledElement();
            styledElement10.shadowRadius = R.drawable.ic_vector_task_result_card_icon_recent_apps;
            styledElement10.fontName = viewContext.getString(R.string.title_recent_apps);
            styledElement10.fontPath = viewContext.getString(R.string.desc_recent_apps);
            styledElement10.label = viewContext.getString(R.string.view);
            styledElement10.style = styledElement10.background = new TaskCardAction(builder, "recent_apps");
            styledElement10.alignment = 2;
            arrayList.add(styledElement10);
            StyledElement styledElement11 = new StyledElement();
            styledElement11.shadowRadius = R.drawable.ic_vector_task_result_card_icon_video_compressor;
            styledElement11.fontName = viewContext.getString(R.string.title_video_compress);
            styledElement11.fontPath = viewContext.getString(R.string.desc_video_compress);
            styledElement11.label = viewContext.getString(R.string.try_now);
            styledElement11.style = styledElement11.background = new TaskCardAction(builder, "video_compress");
            styledElement11.alignment = 2;
            arrayList.add(styledElement11);
            StyledElement styledElement12 = new StyledElement();
            styledElement12.shadowRadius = R.drawable.ic_vector_task_result_card_icon_battery_info;
            styledElement12.fontName = viewContext.getString(R.string.title_battery_info);
            styledElement12.fontPath = viewContext.getString(R.string.battery_info_desc);
            styledElement12.label = viewContext.getString(R.string.check);
            styledElement12.style = styledElement12.background = new TaskCardAction(builder, "battery_info");
            styledElement12.alignment = 2;
            arrayList.add(styledElement12);
            SharedPreferences speedTestPreferences = viewContext.getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);
            long j2;
            if (speedTestPreferences == null) {
                j2 = 0L;
            } else {
                j2 = speedTestPreferences.getLong("last_network_speed_test_time", 0L);
            }
            // Suggest a speed test if none ran in the last day
            if (j2 <= 0L || System.currentTimeMillis() - j2 > 86400000L) {
                StyledElement styledElement13 = new StyledElement();
                styledElement13.shadowRadius = R.drawable.ic_vector_speed_test_result_card;
                styledElement13.fontName = viewContext.getString(R.string.title_speed_test);
                styledElement13.fontPath = viewContext.getString(R.string.desc_test_network_speed);
                styledElement13.label = viewContext.getString(R.string.text_test_btn);
                styledElement13.style = styledElement13.background = new TaskCardAction(builder, "network_speed_test");
                styledElement13.alignment = 2;
                arrayList.add(styledElement13);
            }
            SharedPreferences photoPreferences = viewContext.getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
            long j3;
            if (photoPreferences == null) {
                j3 = 0L;
            } else {
                j3 = photoPreferences.getLong("current_last_photo_compress_time", 0L);
            }
            // Suggest photo compression if none ran in the last 10 days
            if (j3 <= 0L || System.currentTimeMillis() - j3 > 864000000L) {
                StyledElement styledElement14 = new StyledElement();
                styledElement14.shadowRadius = R.drawable.ic_vector_photo_compressor_result_card;
                styledElement14.fontName = viewContext.getString(R.string.title_photo_compress);
                styledElement14.fontPath = viewContext.getString(R.string.desc_photo_compress_recommend);
                styledElement14.label = viewContext.getString(R.string.try_now);
                styledElement14.style = styledElement14.background = new TaskCardAction(builder, "photo_compress");
                styledElement14.alignment = 2;
                arrayList.add(styledElement14);
            }
            // Up to two cards of type 1 first, then fill up to four cards with the others
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            for (BaseElement element : (ArrayList<BaseElement>) arrayList) {
                // The alignment value alone decides the group; every card except the
                // notification-cleaner one carries 2 and goes to the rest group.
                if (element.alignment == 1) {
                    arrayList2.add(element);
                    continue;
                }
                arrayList3.add(element);
            }
            ArrayList selected = TaskCardBuilder.selectCards(2, arrayList2);
            // The rest group is asked for 4 minus the cards already picked. One priority card
            // leads to a request for 3, and none leads to a request for 4.
            selected.addAll(TaskCardBuilder.selectCards(4 - selected.size(), arrayList3));
            int i2 = 0;
            // i2 counts only StyledElements, so picked cards take colours 1, 2, 3, ... in order
            // and wrap back to colour 1 at the sixth card.
            for (BaseElement element : (ArrayList<BaseElement>) selected) {
                if (element instanceof StyledElement) {
                    StyledElement styledElement = (StyledElement) element;
                    Object resources = ColorResources.resources;
                    // The five-colour array is rebuilt for each card, and i2 % 5 selects from it;
                    // for example, the third card (i2 = 2) gets card_bg_color_3.
                    styledElement.color = (new int[]{ColorResources.Compat.getColor(viewContext, R.color.card_bg_color_1),
                            ColorResources.Compat.getColor(viewContext, R.color.card_bg_color_2),
                            ColorResources.Compat.getColor(viewContext, R.color.card_bg_color_3),
                            ColorResources.Compat.getColor(viewContext, R.color.card_bg_color_4),
                            ColorResources.Compat.getColor(viewContext, R.color.card_bg_color_5)})[i2 % 5];
                    i2++;
                }
            }
            String message = builder.message;
            // A non-empty builder message goes in as the first element, above the tinted cards. It
            // is never added for task 100.
            if (!TextUtils.isEmpty(message) && i != 100) {
                selected.add(0, new TextElement(message));
            }
            if (i == 100) {
                // For task 100, every selected element is passed to TaskCardConsumer before the
                // views are built.
                selected.forEach(new TaskCardConsumer());
            }
            // All existing children are removed, and taskViews starts empty, so repeated calls
            // never stack old cards under new ones.
            removeAllViews();
            this.taskViews = new ArrayList();
            Context context2 = getContext();
            for (BaseElement element : (ArrayList<BaseElement>) selected) {
                ElementView styledElementView;
                if (element instanceof TextElement) {
                    styledElementView = new TextElementView(context2);
                    styledElementView.setData((TextElement) element);
                } else if (element instanceof StyledElement) {
                    styledElementView = new StyledElementView(context2, null, 0);
                    styledElementView.setData((StyledElement) element);
                } else {
                    styledElementView = null;
                }
                // Elements that are neither TextElement nor StyledElement get no view and are left
                // out of taskViews.
                if (styledElementView == null) {
                    continue;
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each card fills the width and takes
                // its own height.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                if (styledElementView instanceof TextElementView) {
                    // Only the text message gets 8 dp of space above and below; the card views are
                    // added without margins.
                    int margin = MathUtils.dpToPx(8.0f);
                    layoutParams.setMargins(0, margin, 0, margin);
                }
                addView(styledElementView, layoutParams);
                // refresh runs only after the view has been added to this layout and its data set.
                styledElementView.refresh();
                // Only a StyledElementView in the last position of selected hides its bottom line.
                // If the last element were a TextElement, no line would be hidden.
                if (selected.indexOf(element) + 1 == selected.size() && styledElementView instanceof StyledElementView) {
                    ((StyledElementView) styledElementView).setBottomLineVisible(false);
                }
                this.taskViews.add(styledElementView);
            }
        }
    }
}
