/*
 * Activity view contract for an empty result and refreshing the virus pattern display.
 */
package antivirus.ui;

import ui.view.ActivityView;

public interface ResultView extends ActivityView {
    void showResultEmpty();

    void updateVirusPattern();
}
