/*
 * Presenter for the photo-compress gallery. `attachView` fetches the shared `TaskExecutor`, so it
 * must run before `loadPhotoGroups`, which would otherwise fail on a null `model`.
 * `loadPhotoGroups` shows the loading state and then submits a `LoadGroupsTask` that receives this
 * presenter. `getGroupHolders` flattens the shared `groups` list into one holder per containing
 * folder, sorted by the key that `ValueExtractor` yields.
 */
package ora.lib.photocompress.ui.presenter;

import bs.LoadGroupsTask;

import java.util.ArrayList;
import java.util.Comparator;

import app.task.TaskExecutor;
import app.task.ValueExtractor;

import mu.GalleryContract;
import mu.GalleryView;

import appcontext.ApplicationHolder;

import entity.ItemHolder;
import photos.PhotoGroup;
import photos.Photo;

import app.player.tasks.TaskRunnable;

import mvp.BasePresenter;

public class PhotoCompressGalleryPresenter extends BasePresenter<GalleryView> implements GalleryContract {

    public TaskExecutor model;
    /**
     * Read by `getGroupHolders`; it is final, so callers change its contents but never replace the
     * list.
     */
    public final ArrayList<PhotoGroup> groups = new ArrayList<>();


    @Override
    public void attachView(GalleryView view) {
        model = TaskExecutor.getInstance(ApplicationHolder.application);
    }

    @Override
    public void loadPhotoGroups() {
        GalleryView view = (GalleryView) this.view;
        // With no view attached, nothing is shown and no task is queued.
        if (view == null) {
            return;
        }
        view.showLoading();
        TaskExecutor taskExecutor = model;
        taskExecutor.executor.execute(
          new TaskRunnable(17, taskExecutor , new LoadGroupsTask(this, 1)));
    }

    @Override
    public ArrayList<ItemHolder> getGroupHolders() {
        ArrayList<String> folderPaths = new ArrayList<>();
        ArrayList<ItemHolder> holders = new ArrayList<>();
        ArrayList<Photo> photos = new ArrayList<>();
        for (PhotoGroup group : groups) {
            photos.addAll(group.photos);
        }
        // Group all photos by the folder that contains them
        int size = photos.size();
        // `folderPaths` and `holders` are parallel lists: the folder at index i belongs to the
        // holder at index i, and the lookup in the else branch depends on this.
        for (int i = 0; i < size; i++) {
            String[] pathParts = photos.get(i).path.split("/");
            // For "/sdcard/DCIM/Camera/a.jpg", `folderPath` is "/sdcard/DCIM/Camera" and
            // `folderName` is "Camera". Every path must contain a slash with a segment before the
            // file name; otherwise `lastIndexOf` or the index `length - 2` is out of range.
            String folderPath = photos.get(i).path.substring(0, photos.get(i).path.lastIndexOf("/"));
            String folderName = pathParts[pathParts.length - 2];
            if (!folderPaths.contains(folderPath)) {
                folderPaths.add(folderPath);
                // A folder's first photo goes to the holder constructor and is also added to its
                // photo list.
                ItemHolder holder = new ItemHolder(folderName, photos.get(i));
                holder.photos.add(photos.get(i));
                holders.add(holder);
            } else {
                ItemHolder holder = holders.get(folderPaths.indexOf(folderPath));
                holder.photos.add(photos.get(i));
            }
        }
        holders.sort(Comparator.comparing(new ValueExtractor()));
        return holders;
    }
}
