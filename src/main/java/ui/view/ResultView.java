/*
 * View contract that supplies a Context, shows files with their selected subset, and hides the
 * selection menu.
 */
package ui.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

import view.BaseView;

public interface ResultView extends BaseView {
   Context getContext();

   void showSelectedFiles(ArrayList files, HashSet selected);

   void hideSelectionMenu();
}
