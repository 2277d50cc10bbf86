/*
 * Presenter-based contract to toggle progress, show a summary map, and report labelled speed
 * values.
 */
package ui.view;

import java.util.HashMap;

import mvp.Presenter;

public interface ProgressView extends Presenter {
   void showProgress();

   void hideProgress();

   void showSummary(HashMap summary);

   void showSpeedResult(int index, long value, String label);
}
