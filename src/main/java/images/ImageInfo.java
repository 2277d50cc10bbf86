/*
 * Adds MediaStore's row id, title, date added and a separate image path to the fields that Photo
 * holds.
 */
package images;

import photos.Photo;

/** An image row of MediaStore. */
public final class ImageInfo extends Photo {
    public final String id;
    public final String title;
    public final long dateAdded;
    public final String imagePath;

    /**
     * Path, size, width and height go to Photo; the other arguments are kept here.
     */
    public ImageInfo(String id, String path, long size, String title, long dateAdded, String imagePath, int width, int height) {
        super(path, size, width, height);
        this.id = id;
        this.title = title;
        this.dateAdded = dateAdded;
        this.imagePath = imagePath;
    }
}
