package permissionhost;

/** The permission manager screen, told which of its pages is shown. */
public interface PermissionManagerHost {
    void onAppListShown();

    void onOtherListShown();
}
