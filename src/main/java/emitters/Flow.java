package emitters;

/** A source of values pushed through an emitter, which ends with complete(). */
public final class Flow {
    public interface Emitter {
        void emit(Object value);

        void complete();
    }
}
