package antivirus.ui;

import screen.ActivityView;

public interface ResultView extends ActivityView {
    void showResultEmpty();
}
