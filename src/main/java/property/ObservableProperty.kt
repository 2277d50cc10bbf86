/*
 * Holds one value behind getValue and setValue, with beforeChange able to veto a write and
 * afterChange told of each accepted change.
 */
package property

import reflection.PropertyInfo

abstract class ObservableProperty<V>(initialValue: V) : ValueSetter<Any?, V> {
    private var value = initialValue

    open fun getValue(thisRef: Any?, property: PropertyInfo<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: PropertyInfo<*>, value: V) {
        val oldValue = this.value
        // When beforeChange returns false the stored value stays as it was and afterChange is not
        // called.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    open fun beforeChange(property: PropertyInfo<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    open fun afterChange(property: PropertyInfo<*>, oldValue: V, newValue: V) {
    }
}
