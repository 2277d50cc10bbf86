package permission;

/** Marks a screen that asks for runtime permissions itself. */
public interface PermissionAware {
}
