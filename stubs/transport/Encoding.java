// Stand-in for Firebase datatransport's Encoding (Firebase is not in the build).
package transport;

public final class Encoding {
    public final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }
}
