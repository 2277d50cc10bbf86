package photos;

/** A folder of photos in the album picker: name, photo count and cover photo. */
public final class Album {
    public final String name;
    public final int count;
    public final Photo cover;

    public Album(String name, int count, Photo cover) {
        this.name = name;
        this.count = count;
        this.cover = cover;
    }
}
