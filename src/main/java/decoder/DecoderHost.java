package decoder;

/** Receives a decoder's results on its own thread. */
public interface DecoderHost {
    void onDecoderResult(Object key, Object value);

    /** One result waiting to be delivered. */
    final class Update {
        public final Object key;
        public final Object value;

        public Update(Object key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
