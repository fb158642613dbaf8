/*
 * Stores a property value and wraps each write in two overridable hooks. beforeChange can veto the
 * write, and afterChange runs once the new value is stored. Reads return the stored value
 * directly.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    // Returning false keeps the old value and skips afterChange
    open fun beforeChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V,
    ): Boolean = true

    open fun afterChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V,
    ) {
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): V =
        value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // The old value is captured before the store, so setting 2 over 1 calls
        // afterChange(property, 1, 2).
        val oldValue = this.value

        if (!beforeChange(property, oldValue, value)) {
            return
        }

        this.value = value

        // Runs after the store, so a read from inside the hook already returns the new value.
        afterChange(property, oldValue, value)
    }

    override fun toString(): String =
        "ObservableProperty(value=$value)"
}
