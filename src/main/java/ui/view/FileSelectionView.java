/*
 * Presenter-based contract reporting the selected items and the start of a scan.
 */
package ui.view;

import java.util.HashSet;

import mvp.Presenter;

public interface FileSelectionView extends Presenter {
   void showSelectedItems(HashSet selectedItems);

   void onScanStarted();
}
