package refreshers;

/** Refreshes the list its owner shows. */
public class ListRefresher {
    public final Owner owner;

    public ListRefresher(Owner owner) {
        this.owner = owner;
    }

    public interface Owner {
        void refresh();
    }
}
