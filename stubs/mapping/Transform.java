// Stand-in for an AppLovin SDK internal one-argument function (AppLovin is not in the build).
package mapping;

public interface Transform {
    Object apply(Object value);
}
