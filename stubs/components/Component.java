// Stand-in for a dependency-injection component descriptor as androidx.activity.o_2.g maps it by class.
package components;

public class Component {
}
