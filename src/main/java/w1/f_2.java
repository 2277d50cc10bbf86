package w1;

/** The value that FragmentCallback's ListenerSet event hands to ActionTarget.onUpdate. */
public final class f_2 {
}
