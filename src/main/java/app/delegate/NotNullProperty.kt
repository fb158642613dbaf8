/*
 * Holds a non-null value for a delegated property, throwing IllegalStateException on any read that
 * happens before the first write.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    /**
     * The exception message names the property, so a premature read shows which delegate was left
     * unset.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun toString(): String = "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
}
