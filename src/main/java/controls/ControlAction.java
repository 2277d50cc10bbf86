package controls;

/** An action a control button runs when clicked. */
public interface ControlAction {
    void trigger();
}
