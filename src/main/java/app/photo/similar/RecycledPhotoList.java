/*
 * Expandable selection of recycled photos with an empty title and a count kept beside the list.
 */
package app.photo.similar;

import java.util.List;

import ora.lib.similarphoto.model.RecycledPhoto;

import widget.expandable.DefaultExpandableSelection;

public final class RecycledPhotoList extends DefaultExpandableSelection<RecycledPhoto> {
    /**
     * Taken from the constructor argument, not computed from the list's size.
     */
    public final int count;

    public RecycledPhotoList(int count, List<RecycledPhoto> recycledPhotoList) {
        super("", recycledPhotoList);
        this.count = count;
    }
}
