package torchstate;

/** Posted on EventBus whenever the torch turns on or off. */
public final class TorchEvent {
    public boolean torchOn;
}
