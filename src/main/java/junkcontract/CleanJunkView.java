/*
 * Cleaning screen's view: junk animation, cleaned size, then the completion animation.
 */
package junkcontract;

import ui.view.ActivityView;

public interface CleanJunkView extends ActivityView {
    void startJunkAnimation();

    void showCleanJunkComplete(long cleanedSize);

    void showTaskCompleteAnimation();
}
