// Stand-in for Firebase components' ComponentFactory (Firebase is not in the build).
package components;

public interface InstanceFactory {
    Object create(ComponentContext context);
}
