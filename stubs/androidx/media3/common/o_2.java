// Stand-in for the media3 player as the merged dispatchers' player cases call it (obfuscated o_2).
package androidx.media3.common;

public interface o_2 {
    boolean j(int command);

    v_2 o();

    void w(v_2 parameters);
}
