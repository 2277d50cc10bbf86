package refreshers;

/** Refreshes the view its owner shows. */
public class ViewRefresher {
    public final ListRefresher.Owner owner;

    public ViewRefresher(ListRefresher.Owner owner) {
        this.owner = owner;
    }
}
