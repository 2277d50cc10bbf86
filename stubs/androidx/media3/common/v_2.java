// Stand-in for media3's track selection parameters and their builder as the merged dispatchers' player cases call them (obfuscated v_2).
package androidx.media3.common;

public class v_2 {
    public a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        public a_2 b(int trackType) {
            return this;
        }

        public a_2 g(int trackType) {
            return this;
        }

        public a_2 e() {
            return this;
        }

        public v_2 a() {
            return new v_2();
        }
    }
}
