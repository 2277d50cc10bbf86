/*
 * List view contract: supplies a Context, toggles an empty state, replaces or appends AppInfo
 * lists, and shows one InfoItem.
 */
package ui.view;

import android.content.Context;

import java.util.List;

import applockmodel.AppInfo;
import applock.list.InfoItem;
import view.BaseView;

public interface ClipListView extends BaseView {
   Context getContext();

   void setEmptyState(boolean empty);

   void showClipList(List<AppInfo> clips);

   void appendClipList(List<AppInfo> clips);

   void showClipDetail(InfoItem item);
}
