package app.billing;

/** The listener that a ListenerSet event of these merged callbacks is delivered to. */
public interface ActionTarget {
    void onUpdate(w1.f_2 value);

    interface Event {
    }
}
