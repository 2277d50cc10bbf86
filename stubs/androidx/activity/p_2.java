// Stand-in for an androidx.activity class's private lambda body (obfuscated p_2.a; which class can't be told
// from n_2 case 0), no public equivalent; no app code builds one.
package androidx.activity;

public class p_2 {
    public static void a(p_2 target) {
    }
}
