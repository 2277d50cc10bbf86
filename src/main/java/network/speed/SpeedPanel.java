package network.speed;

/** A panel that shows a {@link Controller}'s live speed. */
public class SpeedPanel {
    public Controller controller;

    public class Listener {
        public final SpeedPanel outer = SpeedPanel.this;
    }
}
