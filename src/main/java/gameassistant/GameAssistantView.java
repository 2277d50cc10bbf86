package gameassistant;

/** The game assistant screen, refreshed when its state changes. */
public interface GameAssistantView {
    void refresh();
}
