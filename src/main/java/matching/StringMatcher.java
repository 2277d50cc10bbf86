package matching;

/** Matches names by a rule. */
public final class StringMatcher {
    public interface Rule {
        boolean matches(String name);
    }
}
