// Stand-in for Firebase components' ComponentContainer (Firebase is not in the build).
package components;

public interface ComponentContext {
}
