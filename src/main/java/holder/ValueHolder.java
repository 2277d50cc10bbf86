package holder;

/** Holds one value that a supplier (androidx.lifecycle.s_2) hands out. */
public class ValueHolder {
    public Object value;
}
