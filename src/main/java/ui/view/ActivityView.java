/*
 * View contract supplying a Context and a call to refresh its display.
 */
package ui.view;

import android.content.Context;

import view.BaseView;

public interface ActivityView extends BaseView {
   Context getContext();

   void refreshView();
}
