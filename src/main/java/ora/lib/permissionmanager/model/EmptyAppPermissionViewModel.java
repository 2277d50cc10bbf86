package ora.lib.permissionmanager.model;

/** The placeholder row of a permission group that has nothing to show. */
public final class EmptyAppPermissionViewModel extends AppPermissionViewModel {
    public final String comment;
    public final boolean sensitive;

    public EmptyAppPermissionViewModel(String comment, boolean sensitive) {
        super(null);
        this.comment = comment;
        this.sensitive = sensitive;
    }
}
