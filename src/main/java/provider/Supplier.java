package provider;

/** Supplies a value on request. */
public interface Supplier {
    Object get();
}
