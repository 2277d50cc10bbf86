package appstate;

import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

/** Tracks whether the app is in the foreground and tells its listeners when it goes to the background. */
public class AppStateMonitor {
    public static final Logger2 LOGGER = Logger2.create(AppStateMonitor.class);
    public boolean isForeground;
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onBackground();
    }
}
