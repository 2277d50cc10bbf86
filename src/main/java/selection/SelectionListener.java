package selection;

/** Told when the user changes which items of a list are selected. */
public interface SelectionListener {
    void onSelectModified();
}
