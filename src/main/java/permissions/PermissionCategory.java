package permissions;

/** A sensitive-permission category of the permission manager: its id and title. */
public final class PermissionCategory {
    public final int id;
    public final String title;

    public PermissionCategory(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
