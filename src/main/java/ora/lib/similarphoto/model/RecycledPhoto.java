package ora.lib.similarphoto.model;

/** A photo moved to the similar photo recycle bin, stored there under its uuid. */
public final class RecycledPhoto {
    public final long id;
    public final String sourcePath;
    public final String uuid;
    public final long deletedTime;

    public RecycledPhoto(long id, String sourcePath, String uuid, long deletedTime) {
        this.id = id;
        this.sourcePath = sourcePath;
        this.uuid = uuid;
        this.deletedTime = deletedTime;
    }
}
