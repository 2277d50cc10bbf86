// Stand-in for a library's dependency-injection component descriptor (which library can't be told) as the
// outline androidx.activity.o_2.g maps it by class.
package components;

public class Component {
}
