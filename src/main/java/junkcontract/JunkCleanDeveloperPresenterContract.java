/*
 * Developer-screen presenter contract: creates junk and cleans empty folders on request.
 */
package junkcontract;

import mvp.Presenter;

public interface JunkCleanDeveloperPresenterContract extends Presenter {
    void createJunks();

    void cleanEmptyFolders();
}
