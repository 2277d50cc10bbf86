/*
 * Routes a click to one of sixteen branches by actionId: ids 0 and 2 to 15 have cases, and there
 * is no case 1, so id 1 and any id above 15 reach the default, which expects a
 * WidgetFunctionActivity. The branches cover toggling expandable list groups, showing or hiding
 * bars over full-screen media, starting video compression, permission guidance and closing
 * screens. Each branch casts the stored target to its own type, so a mismatched target throws
 * ClassCastException.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.inmobi.media.i9_2;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.velvotra.core.AdsManager;
import permissionguide.Dialogs;
import expandable.ExpandableAdapter;
import expandable.ExpandableGroupHolder;
import widget.expandable.ExpandableGroup;
import app.main.FeatureGate;
import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import ora.lib.appdiary.ui.activity.AppDiarySettingsActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.videocompress.ui.activity.VideoIdFunction;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.calvovia.ui.RecycleBinScreenshotDialog;
import app.dispatch3.TaskDispatcher;

public final class TaggedClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int actionId;
    /**
     * The object the chosen branch casts and acts on.
     */
    public final Object target;

    public TaggedClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0:
                androidx.media3.ui.c_2.a((androidx.media3.ui.c_2) target);
                break;
            case 2:
                i9_2.a((i9_2) target, v);
                break;
            // Toggle the clicked group and scroll to it
            case 3: {
                ExpandableGroupHolder holder = (ExpandableGroupHolder) target;
                int position = holder.getItemPosition();
                // A position of -1 makes the click a no-op, so a holder that is no longer bound
                // does nothing.
                if (position != -1) {
                    ExpandableAdapter adapter = holder.adapter;
                    ExpandableGroup group = adapter.getGroup(position);
                    // The expanded state is read before the toggle, so an expanded group collapses
                    // and a collapsed one expands.
                    if (adapter.isGroupExpanded(group)) {
                        holder.expandListener.collapse();
                    } else {
                        holder.expandListener.expand();
                    }
                    // The flat position is looked up after the toggle has been requested, and the
                    // list then scrolls so the group header is in view.
                    int flatPosition = adapter.positionIndex.getFlatPositionForGroup(group);
                    holder.recyclerView.scrollToPosition(flatPosition);
                }
                break;
            }
            case 4: {
                Activity activity = (AntivirusDeveloperActivity) target;
                activity.finish();
                break;
            }
            case 5: {
                Activity activity = (AppDiarySettingsActivity) target;
                activity.finish();
                break;
            }
            case 6: {
                EmptyFolderSettingsActivity.AccessDataFolderDialogFragment dialog =
                        (EmptyFolderSettingsActivity.AccessDataFolderDialogFragment) target;
                // The dialog's own cancel handling runs before the dismiss; the confirm path for
                // this dialog is case 4 of ActionClickListener.
                dialog.onCancelClicked();
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            case 7: {
                Activity activity = (NotificationSettingActivity) target;
                activity.finish();
                break;
            }
            case 8: {
                NewsActivity activity = (NewsActivity) target;
                activity.finish();
                break;
            }
            case 9: {
                Activity activity = (NotificationCleanMainActivity) target;
                activity.finish();
                break;
            }
            case 10: {
                RecentAppMainActivity activity = (RecentAppMainActivity) target;
                // The guide is shown, the next foreground ad is skipped, and a delayed task built
                // from h_2 and 9 is handed to FeatureGate under the "Usage" key, in that order on
                // every click.
                Dialogs.show(activity, 273, true);
                AdsManager.getInstance().getClass();
                AdsManager.skipNextForegroundAd();
                FeatureGate.runDelayed("Usage", new ce.h_2(9));
                break;
            }
            case 11: {
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                // Only asks for confirmation; the deletion itself is left to the dialog.
                new ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment()
                        .showSafely(activity, "ConfirmDeleteScreenshotDialogFragment");
                break;
            }
            // Toggle the overlay together with immersive full screen
            case 12: {
                RecycleBinScreenshotDialog dialog = (RecycleBinScreenshotDialog) target;
                // Any alpha above zero counts as visible, so a click during a fade-in hides the
                // bar again.
                if (dialog.titleBar.getAlpha() > 0.0F) {
                    dialog.titleBar.animate().alpha(0.0F).start();
                    // Both branches set the flags on the dialog's own window rather than on the
                    // activity's window.
                    dialog.getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);
                } else {
                    dialog.titleBar.animate().alpha(1.0F).start();
                    dialog.getDialog().getWindow().getDecorView().setSystemUiVisibility(5888);
                }
                break;
            }
            case 13: {
                VideoCompressPreviewActivity activity = (VideoCompressPreviewActivity) target;
                // Each video is mapped through VideoIdFunction, and the result is copied into an
                // ArrayList so that the extra is passed as a Serializable list.
                List list = (List) activity.videoList.stream().map(new VideoIdFunction())
                        .collect(Collectors.toList());
                int compressLevel = activity.compressLevel;
                Intent intent = new Intent(activity, VideoCompressingActivity.class);
                intent.putExtra("vca:video_list", new ArrayList(list));
                intent.putExtra("vca:compress_level", compressLevel);
                // The result comes back to the preview's onActivityResult under request code 274,
                // and the preview stays open underneath.
                activity.startActivityForResult(intent, 274);
                break;
            }
            // Show or hide the player bars and the system bars
            case 14: {
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                // Same alpha test as case 12: on hiding, the title bar slides up by its measured
                // height and the bottom view slides down by its own, and both fade out.
                if (activity.titleBar.getAlpha() > 0.0F) {
                    activity.titleBar.animate().alpha(0.0F).translationY(-activity.titleBar.getMeasuredHeight()).start();
                    activity.bottomView.animate().alpha(0.0F).translationY(activity.bottomView.getMeasuredHeight()).start();
                    activity.getWindow().getDecorView().setSystemUiVisibility(5894);
                } else {
                    // Showing brings both views back to zero translation and full alpha.
                    activity.titleBar.animate().alpha(1.0F).translationY(0.0F).start();
                    activity.bottomView.animate().alpha(1.0F).translationY(0.0F).start();
                    activity.getWindow().getDecorView().setSystemUiVisibility(5888);
                }
                break;
            }
            case 15: {
                Activity activity = (WhatsAppCleanerJunkMessageActivity) target;
                activity.finish();
                break;
            }
            default: {
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                // Reached by id 1 and by any id above 15; runFunction receives a TaskDispatcher
                // built from the activity and 18.
                activity.runFunction(new TaskDispatcher(activity, 18));
                break;
            }
        }
    }
}
