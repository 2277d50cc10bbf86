/*
 * View contract over LockedAppEntry items: supplies a Context, replaces or appends the list, and
 * updates or shows a single entry.
 */
package ui.view;

import android.content.Context;

import java.util.List;

import applockmodel.LockedAppEntry;
import view.BaseView;

public interface ItemListView extends BaseView {
   Context getContext();

   void showItems(List<LockedAppEntry> entries);

   void appendItems(List<LockedAppEntry> entries);

   void updateItem(LockedAppEntry entry);

   void showItem(LockedAppEntry entry);
}
