// Stand-in for an AndroidX activity internal (obfuscated p_2) as the merged dispatcher androidx.activity.n_2 case 0 calls it;
// no app code builds one.
package androidx.activity;

public class p_2 {
    public static void a(p_2 target) {
    }
}
