package v4;

/** An ad loader's callback; its owner hears each ad event. */
public final class AdLoader$Callback {
    public Owner this$0;

    public interface Owner {
        void onEvent();
    }
}
