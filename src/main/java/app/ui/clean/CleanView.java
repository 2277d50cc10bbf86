package app.ui.clean;

import java.util.Set;

import mvp.Presenter;

/** Presenter contract of the duplicate-files screen: scan, and delete the chosen files. */
public interface CleanView extends Presenter {
    void startScan();

    void updateSelection(Set files);
}
