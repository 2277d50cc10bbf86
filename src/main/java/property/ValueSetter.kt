/*
 * A single setter that takes the owner, the property and the new value.
 */
package property

import reflection.PropertyInfo

interface ValueSetter<T, V> {
    fun setValue(
        t: T, prop: PropertyInfo<*>,
        value: V
    )
}
