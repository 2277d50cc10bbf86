package matching;

/** Holds the rule names are matched by; the rule may be replaced at any time. */
public class MatcherHolder {
    public StringMatcher.Rule rule;
}
