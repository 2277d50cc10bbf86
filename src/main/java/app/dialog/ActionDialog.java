package app.dialog;

/** A dialog whose buttons run numbered actions. */
public interface ActionDialog {
    void performAction(int action);
}
