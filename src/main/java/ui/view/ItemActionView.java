/*
 * Presenter-based contract that refreshes a list, shows an empty tip, and reports entries added or
 * removed.
 */
package ui.view;

import applockmodel.LockedAppEntry;
import mvp.Presenter;

public interface ItemActionView extends Presenter {
   void refreshList();

   void showEmptyTip();

   void onItemRemoved(LockedAppEntry entry);

   void onItemAdded(LockedAppEntry entry);
}
