/*
 * Extends Presenter, not BaseView, to show a selection set, an InfoItem and the start of a scan.
 */
package ui.view;

import java.util.HashSet;

import applock.list.InfoItem;
import mvp.Presenter;

public interface ClipSelectionView extends Presenter {
   void showSelectedItems(HashSet selectedItems);

   void showClipContent(InfoItem item);

   void onScanStarted();
}
