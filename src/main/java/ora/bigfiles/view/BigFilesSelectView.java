/*
 * Declares the operations for filtering big files by size and time category and for deleting a
 * chosen set.
 */
package ora.bigfiles.view;

import java.util.HashSet;

import mvp.Presenter;

public interface BigFilesSelectView extends Presenter {
    void filterFiles(int sizeCategory, int timeCategory);

    void deleteFiles(HashSet hashSet);
}
