package network.speed;

/** A live network speed reading: its poll thread, and the listener told after each update. */
public abstract class Controller {
    public Thread runner;
    public Listener listener;

    public abstract void update();

    public abstract void refresh();

    public interface Listener {
        void onUpdate();
    }

    public class Callback {
        public final Controller outer = Controller.this;
    }
}
