package ns;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/** Installer sheets: the uninstall confirmation for one package. */
public final class InstallerAdapter {
    private InstallerAdapter() {
    }

    public static class InstallerAdapterState extends ThinkDialogFragment<Object> {
        public String targetPackageName;
    }
}
