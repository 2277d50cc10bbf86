package dialogs;

/** How a finished progress dialog ends. */
public enum DialogResult {
    SUCCESS
}
