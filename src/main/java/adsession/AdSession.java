package adsession;

/** One ad showing session; its callback moves the session on once an ad task is done. */
public class AdSession {
    public void proceed() {
    }

    public final class Callback {
        public final AdSession outer = AdSession.this;
    }
}
