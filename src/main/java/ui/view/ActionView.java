/*
 * View contract that supplies a Context and displays a BreakInAlertsModel.Data result.
 */
package ui.view;

import android.content.Context;

import breakinmodel.BreakInAlertsModel;
import view.BaseView;

public interface ActionView extends BaseView {
   Context getContext();

   void showActionResult(BreakInAlertsModel.Data result);
}
