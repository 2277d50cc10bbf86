/*
 * Developer-screen view callbacks: empty folders cleaned with a count, junk creation done,
 * cleaning progress by task id.
 */
package junkcontract;

import ui.view.ActivityView;

public interface JunkCleanDeveloperView extends ActivityView {
    void onEmptyFoldersCleaned(int foldersCount);

    void onCreateJunksComplete();

    void showCleaningProgress(String taskId);
}
